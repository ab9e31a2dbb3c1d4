package com.ibm.rtpwid.util;

/**
 * Packaged with ExecActionFromDirectoryPA for install time; the action itself builds its paths
 * with DGYFileUtil.canonizePath, so nothing else is needed here.
 */
public class CanonicalPathBuilder
{
}
