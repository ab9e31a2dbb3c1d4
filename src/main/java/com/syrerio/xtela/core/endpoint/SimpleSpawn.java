/*
 * Runs a command line directly through Runtime.exec without a shell, echoes the child's standard
 * output and error to this JVM's own out and err, and returns the child's exit code. Two
 * background threads drain the streams while the calling thread blocks in waitFor, and both read
 * the shared m_proc field set just before they start.
 */
package com.syrerio.xtela.core.endpoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SimpleSpawn{
	private Process m_proc;

	public SimpleSpawn(){
	}

	public int systemNoShell(String cmd) throws java.io.IOException{

		m_proc = Runtime.getRuntime().exec(cmd);

		streamSucker(); //drain stdout and stderr so the process does not block

		try{
			m_proc.waitFor(); //blocks
		}
		catch (Exception e){

		}
		return m_proc.exitValue();
	}


	/**
	 * Starts one thread per stream and returns at once without joining them, so echoed lines may
	 * still be printing after systemNoShell has returned.
	 */
	private void streamSucker(){

		//stdout
		Thread t = new Thread(){
			InputStream s;

			{
				// This initializer runs while the thread object is built on the caller's thread,
				// so m_proc must already hold the new process.
				s = m_proc.getInputStream();
			}

			public void run(){
				try{
					BufferedReader r = new BufferedReader(new InputStreamReader(s));
					String line;
					// Loops until the child closes its end of the pipe; an IOException just ends
					// the echo quietly, and the stream is closed either way.
					while ((line = r.readLine()) != null){
						System.out.println(line);
					}
				}
				catch (java.io.IOException e){
				}

				try{
					s.close();
				}
				catch (java.io.IOException e1){
				}
			}

			;
		}
		;
		t.start();


		//stderr
		Thread t2 = new Thread(){
			InputStream s;

			{
				s = m_proc.getErrorStream();
			}

			public void run(){
				try{
					BufferedReader r = new BufferedReader(new InputStreamReader(s));
					String line;
					while ((line = r.readLine()) != null){
						System.err.println(line);
					}
				}
				catch (java.io.IOException e){
				}

				try{
					s.close();
				}
				catch (java.io.IOException e1){
				}
			}

			;
		}
		;
		t2.start();
	}

	public static void main(String[] args){
		System.out.println("os.arch = " + System.getProperty("os.arch"));
		System.out.println("os.name = " + System.getProperty("os.name"));

		SimpleSpawn ss = new SimpleSpawn();
		int ret = 0;
		try{
			// Each call reuses the same instance, replacing m_proc with the new process.
			ret = ss.systemNoShell("cmd /c dirasdfsadfkjsdlk");
			System.out.println("ret = " + ret);
		}
		catch (Exception ee){
			ee.printStackTrace();
		}
		try{
			ret = ss.systemNoShell("ls -l");
			System.out.println("ret = " + ret);
		}
		catch (Exception ee){
			ee.printStackTrace();
		}
		try{
			ret = ss.systemNoShell("dir");
			System.out.println("ret = " + ret);
		}
		catch (Exception ee){
			ee.printStackTrace();
		}
	}
}
