/*
 * Builds the file download URL by appending a servlet name to JNTV's service prefix.
 */
package com.eltevik.ddfm.interfaces;

public class PanUrls {


    private static final String base_pan_ip = JNTV.SERVICE_BASE_IP;

    /**
     * 文件下载
     */
    public final static String file_download = base_pan_ip
            + "FileDownLoadServlet";


}
