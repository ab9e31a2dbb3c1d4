package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.CharacterDecoder;
import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *   Upload service created by the UploadServlet. It decodes the uploaded
 *   data and hands it to the requested parser service, which runs in its
 *   own ParserThread.
 */
public class UploadService implements Upload {

  protected String endpointID = null;

  // Trace service
  private static TraceService traceService = null;

  static { 
    traceService = UploaderTraceService.getTraceService("UploadService");
  }

  /**
   * UploadService constructor 
   * @param endpointID
   */
  public UploadService(String endpointID)
  {
    traceService.log(1, 1, "Entering UploadService constructor");
    this.endpointID = endpointID;
  }
  //===============================================================================

  /**
   *   doUpload is the service called by the UploadServlet for
   *   the upload service coming from the endpoint.
   */
  public void doUpload(String uploadBuffer, String serviceName)
    throws IOException, WmiException {

    // Prefix the decoded data with the endpoint ID followed by a zero byte
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Parsers receive the endpoint ID bytes, one zero byte, then the decoded payload, and must
    // strip that prefix before parsing.
    baos.write(endpointID.getBytes());
    baos.write(new byte[1]);

    traceService.log(1, 1, "Entering UploadService::doUpload");

    try {
      // base64decode the request.
      CharacterDecoder cd = new BASE64Decoder();
      // Decoding writes after the prefix in the same buffer; a decode failure is traced and
      // rethrown before any thread is started.
      cd.decodeBuffer(new ByteArrayInputStream(uploadBuffer.getBytes()), baos);
      traceService.log(4, 1, "Length of uploaded and encoded string is " + uploadBuffer.length());
    }
    catch (IOException e) {
      traceService.log(4, 1, "IOException encountered during decode of uploaded data " + e.getMessage());
      throw e;
    }

    // Create an input stream to hold that request.
    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

    // For debugging purposes, dump the uploaded request to the trace log,
    // limited to the first 1k, to help diagnose any problems with the
    // request.
    int len = uploadBuffer.length();
    traceService.log(4, 1, "doUpload: bytes reached the server:" + len);
    // Only the first 1024 characters of the encoded upload are logged, so a large upload does not
    // flood the trace.
    if( len >= 1024 )
      traceService.log(4, 1, "doUpload contents uploaded (first 1k):" + uploadBuffer.substring(0,1024));
    else
      traceService.log(4, 1, "doUpload contents uploaded (full):" + uploadBuffer);

	traceService.log(3, 3,	"UploadService to invoke service thread: " + serviceName);

    // start a parser service thread so we don't stall the requester any longer
    Thread t = new ParserThread(serviceName, bais);

    // add it to UploadDebug servlet's stack so we know how busy we are
    UploadDebugServlet.getParserVector().addElement(t);

    // start the thread.
    t.start();
  }
}
