/*
 * Configures UrlPatternExchanger through Properties. A search expression captures a value from
 * responses, and a replace expression locates the value to overwrite in later requests, using
 * group 1 in each. The tests check the rewrite of URIs, request content and host, and what the
 * stateful flag does when a response lacks the value. They also cover a HeaderField$Set-Cookie
 * search that reads the registered transaction's cookie jar, and a malformed qualified search that
 * changes nothing.
 */
package com.syrerio.xtela.stm.stmp.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.syrerio.xtela.availability.module.ModuleConfiguration;
import com.syrerio.xtela.stm.stmp.transaction.STMRequest;
import com.syrerio.xtela.stm.stmp.transaction.SubTransaction;
import com.syrerio.xtela.stm.stmp.transaction.Transaction;

class UrlPatternExchangerTest {

    private static UrlPatternExchanger module(String search, String replace, String stateful) {
        Properties p = new Properties();
        p.setProperty("regexpSearch", search);
        p.setProperty("regexpReplace", replace);
        p.setProperty("searchGroup", "1");
        p.setProperty("replaceGroup", "1");
        p.setProperty("stateful", stateful);
        UrlPatternExchanger m = new UrlPatternExchanger();
        m.setConfiguration(new ModuleConfiguration(p));
        return m;
    }

    @Test
    void capturesFromTheResponseAndRewritesLaterRequests() {
        UrlPatternExchanger m = module("sessionid=(\\w+)", "sid=(\\w+)", "true");
        m.processResponseContent("<a href=\"/next?sessionid=ABC123\">next</a>");
        // Group 1 of sid=(\w+), here REC999, is replaced by the captured ABC123, and the rest of
        // the URI is kept.
        assertEquals("/order?sid=ABC123&item=7", m.processRequestUri("/order?sid=REC999&item=7"));
        // a response without the value: a stateful module keeps the captured one
        m.processResponseContent("<p>no session here</p>");
        assertEquals("sid=ABC123", m.processRequestContent("sid=REC999"));
    }

    @Test
    void statelessModuleForgetsTheCapturedValue() {
        UrlPatternExchanger m = module("sessionid=(\\w+)", "sid=(\\w+)", "false");
        m.processResponseContent("sessionid=ABC123");
        assertEquals("/a?sid=ABC123", m.processRequestUri("/a?sid=REC999"));
        m.processResponseContent("nothing");
        // After a response without a match, the stateless module no longer rewrites.
        assertEquals("/a?sid=REC999", m.processRequestUri("/a?sid=REC999"));
    }

    @Test
    void setCookieQualifierSearchesTheSessionCookies() {
        UrlPatternExchanger m = module("HeaderField$Set-Cookie:JSESSIONID=(\\w+)", "jsid=(\\w+)", "true");
        Transaction t = new Transaction();
        t.getCookieJar().setCookie("JSESSIONID=Q77; Path=/");
        // Registering the request links the transaction whose cookie jar holds JSESSIONID=Q77.
        m.process("registerRequest", new STMRequest(new SubTransaction(t)));
        assertEquals("JSESSIONID=Q77", m.processResponseContent("<html/>"));
        assertEquals("/cart;jsid=Q77", m.processHost("/cart;jsid=OLD1"));
    }

    @Test
    void badQualifiedExpressionLeavesTrafficUnchanged() {
        // The qualifier has no :pattern part, so neither direction is changed.
        UrlPatternExchanger m = module("HeaderField$Set-Cookie", "sid=(\\w+)", "true");
        assertEquals("sessionid=ABC", m.processResponseContent("sessionid=ABC"));
        assertEquals("/a?sid=OLD", m.processRequestUri("/a?sid=OLD"));
    }
}
