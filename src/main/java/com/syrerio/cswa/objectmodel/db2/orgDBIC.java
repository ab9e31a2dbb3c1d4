/*
 * Seeds the organization lookup table with a fixed list of rows during a database install step. A
 * static array holds one complete SQL INSERT statement per row. The constructor fills in the
 * inherited settings that identify this component. The install method hands the connection and
 * that array to the base class, which runs the statements against the database. Control flows only
 * one way: the caller invokes install with an open connection, and everything after that is done
 * by the inherited install(Connection, String[]) overload, whose int result comes back unchanged.
 */
package com.syrerio.cswa.objectmodel.db2;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Adds no state of its own beyond the static statement array, and overrides only the constructor
 * and the resource-bundle form of install. All execution logic comes from DBInstallComp, so
 * changes to how statements are run, counted or rolled back belong there rather than here.
 */
public class orgDBIC extends DBInstallComp {
    /**
     * Holds 251 statements. Index i holds the row with id i + 1 for i from 0 to 249, and index 250
     * holds the row with id 999999999, code set to a single space and both text columns 'unknown'.
     * Ids 1 to 7 are generic domain codes, and 8 to 250 are two-letter country codes in
     * alphabetical order. Each element joins two literals, and the trailing space in " insert into
     * tdorganization " keeps the table name apart from "values". For example, element 0 becomes "
     * insert into tdorganization values(1, 'edu' , 'u.s. education' , 'united states' , CURRENT
     * TIMESTAMP)".
     */
    private static String[] strs = {
       " insert into tdorganization "+
       "values(1, 'edu' , 'u.s. education' , 'united states' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(2, 'com' , 'u.s. commercial' , 'united states' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(3, 'net' , 'network' , 'world wide' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(4, 'org' , 'non-profit organizations' , 'world wide' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(5, 'gov' , 'u.s. government' , 'united states' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(6, 'mil' , 'u.s. military' , 'united states' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(7, 'int' , 'international' , 'world wide' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(8, 'ad' , 'andorra' , 'andorra' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(9, 'ae' , 'united arab emirates' , 'united arab emirates' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(10, 'af' , 'afghanistan' , 'afghanistan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(11, 'ag' , 'antigua and barbuda' , 'antigua and barbuda' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(12, 'ai' , 'anguilla' , 'anguilla' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(13, 'al' , 'albania' , 'albania' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(14, 'am' , 'armenia' , 'armenia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(15, 'an' , 'netherlands antilles' , 'netherlands antilles' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(16, 'ao' , 'angola' , 'angola' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(17, 'aq' , 'antarctica' , 'antarctica' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(18, 'ar' , 'argentina' , 'argentina' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(19, 'as' , 'american samoa' , 'american samoa' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(20, 'at' , 'austria' , 'austria' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(21, 'au' , 'australia' , 'australia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(22, 'aw' , 'aruba' , 'aruba' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(23, 'az' , 'azerbaijan' , 'azerbaijan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(24, 'ba' , 'bosnia and herzegovina' , 'bosnia and herzegovina' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(25, 'bb' , 'barbados' , 'barbados' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(26, 'bd' , 'bangladesh' , 'bangladesh' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(27, 'be' , 'belgium' , 'belgium' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(28, 'bf' , 'burkina faso' , 'burkina faso' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(29, 'bg' , 'bulgaria' , 'bulgaria' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(30, 'bh' , 'bahrain' , 'bahrain' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(31, 'bi' , 'burundi' , 'burundi' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(32, 'bj' , 'benin' , 'benin' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(33, 'bm' , 'bermuda' , 'bermuda' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(34, 'bn' , 'brunei darussalam' , 'brunei darussalam' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(35, 'bo' , 'bolivia' , 'bolivia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(36, 'br' , 'brazil' , 'brazil' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(37, 'bs' , 'bahamas' , 'bahamas' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(38, 'bt' , 'bhutan' , 'bhutan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(39, 'bv' , 'bouvet island' , 'bouvet island' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(40, 'bw' , 'botswana' , 'botswana' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(41, 'by' , 'belarus' , 'belarus' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(42, 'bz' , 'belize' , 'belize' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(43, 'ca' , 'canada' , 'canada' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(44, 'cc' , 'cocos (keeling) islands' , 'cocos (keeling) islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(45, 'cf' , 'central african republic' , 'central african republic' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(46, 'cg' , 'congo' , 'congo' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(47, 'ch' , 'switzerland' , 'switzerland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(48, 'ci' , 'cote d ivoire (ivory coast)' , 'cote d ivoire (ivory coast)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(49, 'ck' , 'cook islands' , 'cook islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(50, 'cl' , 'chile' , 'chile' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(51, 'cm' , 'cameroon' , 'cameroon' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(52, 'cn' , 'china' , 'china' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(53, 'co' , 'colombia' , 'colombia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(54, 'cr' , 'costa rica' , 'costa rica' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(55, 'cs' , 'czechoslovakia (former)' , 'czechoslovakia (former)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(56, 'cu' , 'cuba' , 'cuba' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(57, 'cv' , 'cape verde' , 'cape verde' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(58, 'cx' , 'christmas island' , 'christmas island' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(59, 'cy' , 'cyprus' , 'cyprus' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(60, 'cz' , 'czech republic' , 'czech republic' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(61, 'de' , 'germany' , 'germany' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(62, 'dj' , 'djibouti' , 'djibouti' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(63, 'dk' , 'denmark' , 'denmark' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(64, 'dm' , 'dominica' , 'dominica' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(65, 'do' , 'dominican republic' , 'dominican republic' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(66, 'dz' , 'algeria' , 'algeria' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(67, 'ec' , 'ecuador' , 'ecuador' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(68, 'ee' , 'estonia' , 'estonia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(69, 'eg' , 'egypt' , 'egypt' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(70, 'eh' , 'western sahara' , 'western sahara' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(71, 'er' , 'eritrea' , 'eritrea' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(72, 'es' , 'spain' , 'spain' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(73, 'et' , 'ethiopia' , 'ethiopia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(74, 'fi' , 'finland' , 'finland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(75, 'fj' , 'fiji' , 'fiji' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(76, 'fk' , 'falkland islands (malvinas)' , 'falkland islands (malvinas)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(77, 'fm' , 'micronesia' , 'micronesia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(78, 'fo' , 'faroe islands' , 'faroe islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(79, 'fr' , 'france' , 'france' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(80, 'fx' , 'france, metropolitan' , 'france, metropolitan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(81, 'ga' , 'gabon' , 'gabon' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(82, 'gb' , 'great britain (uk)' , 'great britain (uk)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(83, 'gd' , 'grenada' , 'grenada' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(84, 'ge' , 'georgia' , 'georgia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(85, 'gf' , 'french guiana' , 'french guiana' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(86, 'gh' , 'ghana' , 'ghana' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(87, 'gi' , 'gibraltar' , 'gibraltar' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(88, 'gl' , 'greenland' , 'greenland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(89, 'gm' , 'gambia' , 'gambia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(90, 'gn' , 'guinea' , 'guinea' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(91, 'gp' , 'guadeloupe' , 'guadeloupe' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(92, 'gq' , 'equatorial guinea' , 'equatorial guinea' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(93, 'gr' , 'greece' , 'greece' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(94, 'gs' , 's. georgia and s. sandwich isls.' , 's. georgia and s. sandwich isls.' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(95, 'gt' , 'guatemala' , 'guatemala' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(96, 'gu' , 'guam' , 'guam' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(97, 'gw' , 'guinea-bissau' , 'guinea-bissau' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(98, 'gy' , 'guyana' , 'guyana' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(99, 'hk' , 'hong kong' , 'hong kong' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(100, 'hm' , 'heard and mcdonald islands' , 'heard and mcdonald islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(101, 'hn' , 'honduras' , 'honduras' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(102, 'hr' , 'croatia (hrvatska)' , 'croatia (hrvatska)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(103, 'ht' , 'haiti' , 'haiti' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(104, 'hu' , 'hungary' , 'hungary' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(105, 'id' , 'indonesia' , 'indonesia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(106, 'ie' , 'ireland' , 'ireland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(107, 'il' , 'israel' , 'israel' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(108, 'in' , 'india' , 'india' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(109, 'io' , 'british indian ocean territory' , 'british indian ocean territory' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(110, 'iq' , 'iraq' , 'iraq' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(111, 'ir' , 'iran' , 'iran' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(112, 'is' , 'iceland' , 'iceland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(113, 'it' , 'italy' , 'italy' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(114, 'jm' , 'jamaica' , 'jamaica' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(115, 'jo' , 'jordan' , 'jordan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(116, 'jp' , 'japan' , 'japan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(117, 'ke' , 'kenya' , 'kenya' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(118, 'kg' , 'kyrgyzstan' , 'kyrgyzstan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(119, 'kh' , 'cambodia' , 'cambodia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(120, 'ki' , 'kiribati' , 'kiribati' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(121, 'km' , 'comoros' , 'comoros' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(122, 'kn' , 'saint kitts and nevis' , 'saint kitts and nevis' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(123, 'kp' , 'korea (north)' , 'korea (north)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(124, 'kr' , 'korea (south)' , 'korea (south)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(125, 'kw' , 'kuwait' , 'kuwait' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(126, 'ky' , 'cayman islands' , 'cayman islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(127, 'kz' , 'kazakhstan' , 'kazakhstan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(128, 'la' , 'laos' , 'laos' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(129, 'lb' , 'lebanon' , 'lebanon' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(130, 'lc' , 'saint lucia' , 'saint lucia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(131, 'li' , 'liechtenstein' , 'liechtenstein' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(132, 'lk' , 'sri lanka' , 'sri lanka' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(133, 'lr' , 'liberia' , 'liberia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(134, 'ls' , 'lesotho' , 'lesotho' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(135, 'lt' , 'lithuania' , 'lithuania' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(136, 'lu' , 'luxembourg' , 'luxembourg' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(137, 'lv' , 'latvia' , 'latvia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(138, 'ly' , 'libya' , 'libya' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(139, 'ma' , 'morocco' , 'morocco' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(140, 'mc' , 'monaco' , 'monaco' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(141, 'md' , 'moldova' , 'moldova' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(142, 'mg' , 'madagascar' , 'madagascar' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(143, 'mh' , 'marshall islands' , 'marshall islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(144, 'mk' , 'macedonia' , 'macedonia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(145, 'ml' , 'mali' , 'mali' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(146, 'mm' , 'myanmar' , 'myanmar' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(147, 'mn' , 'mongolia' , 'mongolia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(148, 'mo' , 'macau' , 'macau' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(149, 'mp' , 'northern mariana islands' , 'northern mariana islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(150, 'mq' , 'martinique' , 'martinique' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(151, 'mr' , 'mauritania' , 'mauritania' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(152, 'ms' , 'montserrat' , 'montserrat' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(153, 'mt' , 'malta' , 'malta' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(154, 'mu' , 'mauritius' , 'mauritius' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(155, 'mv' , 'maldives' , 'maldives' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(156, 'mw' , 'malawi' , 'malawi' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(157, 'mx' , 'mexico' , 'mexico' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(158, 'my' , 'malaysia' , 'malaysia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(159, 'mz' , 'mozambique' , 'mozambique' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(160, 'na' , 'namibia' , 'namibia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(161, 'nc' , 'new caledonia' , 'new caledonia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(162, 'ne' , 'niger' , 'niger' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(163, 'nf' , 'norfolk island' , 'norfolk island' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(164, 'ng' , 'nigeria' , 'nigeria' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(165, 'ni' , 'nicaragua' , 'nicaragua' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(166, 'nl' , 'netherlands' , 'netherlands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(167, 'no' , 'norway' , 'norway' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(168, 'np' , 'nepal' , 'nepal' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(169, 'nr' , 'nauru' , 'nauru' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(170, 'nt' , 'neutral zone' , 'neutral zone' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(171, 'nu' , 'niue' , 'niue' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(172, 'nz' , 'new zealand (aotearoa)' , 'new zealand (aotearoa)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(173, 'om' , 'oman' , 'oman' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(174, 'pa' , 'panama' , 'panama' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(175, 'pe' , 'peru' , 'peru' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(176, 'pf' , 'french polynesia' , 'french polynesia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(177, 'pg' , 'papua new guinea' , 'papua new guinea' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(178, 'ph' , 'philippines' , 'philippines' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(179, 'pk' , 'pakistan' , 'pakistan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(180, 'pl' , 'poland' , 'poland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(181, 'pm' , 'st. pierre and miquelon' , 'st. pierre and miquelon' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(182, 'pn' , 'pitcairn' , 'pitcairn' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(183, 'pr' , 'puerto rico' , 'puerto rico' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(184, 'pt' , 'portugal' , 'portugal' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(185, 'pw' , 'palau' , 'palau' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(186, 'py' , 'paraguay' , 'paraguay' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(187, 'qa' , 'qatar' , 'qatar' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(188, 're' , 'reunion' , 'reunion' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(189, 'ro' , 'romania' , 'romania' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(190, 'ru' , 'russian federation' , 'russian federation' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(191, 'rw' , 'rwanda' , 'rwanda' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(192, 'sa' , 'saudi arabia' , 'saudi arabia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(193, 'sb' , 'solomon islands' , 'solomon islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(194, 'sc' , 'seychelles' , 'seychelles' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(195, 'sd' , 'sudan' , 'sudan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(196, 'se' , 'sweden' , 'sweden' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(197, 'sg' , 'singapore' , 'singapore' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(198, 'sh' , 'st. helena' , 'st. helena' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(199, 'si' , 'slovenia' , 'slovenia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(200, 'sj' , 'svalbard and jan mayen islands' , 'svalbard and jan mayen islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(201, 'sk' , 'slovak republic' , 'slovak republic' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(202, 'sl' , 'sierra leone' , 'sierra leone' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(203, 'sm' , 'san marino' , 'san marino' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(204, 'sn' , 'senegal' , 'senegal' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(205, 'so' , 'somalia' , 'somalia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(206, 'sr' , 'suriname' , 'suriname' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(207, 'st' , 'sao tome and principe' , 'sao tome and principe' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(208, 'su' , 'ussr (former)' , 'ussr (former)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(209, 'sv' , 'el salvador' , 'el salvador' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(210, 'sy' , 'syria' , 'syria' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(211, 'sz' , 'swaziland' , 'swaziland' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(212, 'tc' , 'turks and caicos islands' , 'turks and caicos islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(213, 'td' , 'chad' , 'chad' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(214, 'tf' , 'french southern territories' , 'french southern territories' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(215, 'tg' , 'togo' , 'togo' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(216, 'th' , 'thailand' , 'thailand' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(217, 'tj' , 'tajikistan' , 'tajikistan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(218, 'tk' , 'tokelau' , 'tokelau' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(219, 'tm' , 'turkmenistan' , 'turkmenistan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(220, 'tn' , 'tunisia' , 'tunisia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(221, 'to' , 'tonga' , 'tonga' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(222, 'tp' , 'east timor' , 'east timor' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(223, 'tr' , 'turkey' , 'turkey' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(224, 'tt' , 'trinidad and tobago' , 'trinidad and tobago' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(225, 'tv' , 'tuvalu' , 'tuvalu' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(226, 'tw' , 'taiwan' , 'taiwan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(227, 'tz' , 'tanzania' , 'tanzania' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(228, 'ua' , 'ukraine' , 'ukraine' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(229, 'ug' , 'uganda' , 'uganda' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(230, 'uk' , 'united kingdom' , 'united kingdom' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(231, 'um' , 'us minor outlying islands' , 'us minor outlying islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(232, 'us' , 'united states' , 'united states' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(233, 'uy' , 'uruguay' , 'uruguay' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(234, 'uz' , 'uzbekistan' , 'uzbekistan' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(235, 'va' , 'vatican city state (holy see)' , 'vatican city state (holy see)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(236, 'vc' , 'saint vincent and the grenadines' , 'saint vincent and the grenadines' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(237, 've' , 'venezuela' , 'venezuela' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(238, 'vg' , 'virgin islands (british)' , 'virgin islands (british)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(239, 'vi' , 'virgin islands (u.s.)' , 'virgin islands (u.s.)' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(240, 'vn' , 'viet nam' , 'viet nam' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(241, 'vu' , 'vanuatu' , 'vanuatu' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(242, 'wf' , 'wallis and futuna islands' , 'wallis and futuna islands' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(243, 'ws' , 'samoa' , 'samoa' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(244, 'ye' , 'yemen' , 'yemen' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(245, 'yt' , 'mayotte' , 'mayotte' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(246, 'yu' , 'yugoslavia' , 'yugoslavia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(247, 'za' , 'south africa' , 'south africa' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(248, 'zm' , 'zambia' , 'zambia' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(249, 'zr' , 'zaire' , 'zaire' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(250, 'zw' , 'zimbabwe' , 'zimbabwe' , CURRENT TIMESTAMP)" ,
       " insert into tdorganization "+
       "values(999999999, ' ' , 'unknown' , 'unknown' , CURRENT TIMESTAMP)"} ;

    /**
     * Takes no arguments, so each instance is configured the same way. The assignments below write
     * to inherited fields rather than to locals.
     */
    public orgDBIC() {
        // Runs the base constructor first so that any defaults it sets are overwritten by the
        // assignments that follow, not the other way round.
        super();
        // The string matches the class name exactly and is the identifier this component carries
        // once installed.
        name = "orgDBIC";
        // Sets the inherited level field to 60. The value is fixed per class rather than passed
        // in, so changing it here changes it for every instance of this component.
        level= 60;
        // Sets the inherited stop-on-errors flag to true for this component. Whatever the base
        // class does with it applies to the whole batch of statements in strs.
        fStopOnErrors=true;
    }

    /**
     * Entry point called with an open JDBC connection. The ResourceBundle parameter is accepted to
     * match the inherited signature but is never read, so passing null has no effect here. Any
     * SQLException raised while the statements run propagates to the caller.
     */
    public int install( Connection conn, ResourceBundle resource )
    throws SQLException {
        // Delegates to the inherited install(Connection, String[]) overload with the shared static
        // array, so the statements run in array order starting at id 1 and ending with the
        // 999999999 row. The int it returns is passed straight back with no change. The connection
        // is handed over as-is, and this method neither opens, commits nor closes it.
        return super.install( conn, strs );
    }

}
