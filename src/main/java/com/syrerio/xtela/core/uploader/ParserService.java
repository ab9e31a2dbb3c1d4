package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.task.ExecutionFailedException;

import java.io.IOException;
import java.io.InputStream;

// This is the interface all parser services have to implement
// in order to be run by a ParserThread.
public interface ParserService {

  // Parses the uploaded data
  public void doService(InputStream is) throws IOException, ExecutionFailedException;
  
}
