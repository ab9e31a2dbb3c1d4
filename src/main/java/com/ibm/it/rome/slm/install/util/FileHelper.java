package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Funzionalita' varie riguardanti i file.
 */
public class FileHelper extends WizardLog implements MessagesInterface
{
	/**
	 * Legge i dati dal buffer e li memorizza in una apposita struttura dati.
	 * Utilizzata per poter realizzare la copia di un file.
	 * @return StringBuffer Struttura dati che contiene i dati che sono stati letti dal buffer
	 * @param bufferedReader BufferedReader Buffer da leggere
	 */
	private StringBuffer getStringBufferFromBufferedReader(BufferedReader bufferedReader)
	{
		final String target = "getStringBufferFromBufferedReader()";
		logEvent(this, "msg2", "Start " + target);
		
		String line = null;
		//Simbolo di separazione tra le righe del file (dipende dal S.O.)
		final String NEW_LINE_SYMBOL = System.getProperty("line.separator");
		StringBuffer fileDataStructure = null;
		// On an IOException the partly filled buffer is still returned, so the copy can come out
		// truncated without the caller being told.
		try
		{
			fileDataStructure = new StringBuffer();
			// readLine strips line terminators, and the platform separator is added back after
			// every line. Line endings are therefore normalized, and the output always ends with a
			// separator.
			while((line = bufferedReader.readLine()) != null)
			{
				fileDataStructure.append(line);
				fileDataStructure.append(NEW_LINE_SYMBOL);
			}
		}
		catch(IOException ioe)
		{
			logEvent(this, "err", "An I/O error occurred while reading from a buffered file."
								+ "\n Exception: " + ioe);
		}
		
		logEvent(this, "msg2", "Stop " + target);
		
		return fileDataStructure;	
	}
	/**
	 * Scrive il contenuto della struttura dati su un file
	 * @param fileDataStructure StringBuffer Struttura dati che contiene i dati che compongono il file
	 * @param fileName String Nome completo del file da creare
	 */
	public void writeStringBufferIntoFile(StringBuffer fileDataStructure, String fileName)
	{
		final String target = "writeStringBufferIntoFile()";
		logEvent(this, "msg2", "Start " + target);
		
		FileWriter outputFile = null;
		File file = null;
		try
		{
			file = new File(fileName);
			outputFile = new FileWriter(file);
			PrintWriter outWriter = new PrintWriter(outputFile);
			// println adds one more platform separator, so a copy ends with one extra line break
			// beyond the source. Write errors are not reported, because PrintWriter swallows them.
			outWriter.println(fileDataStructure);
		}
		catch(IOException ioe)
		{
			logEvent(this, "err", "Cannot open file " + fileName + "." + "\n Exception: " + ioe);
		}
		finally
		{
			try
			{
				if(outputFile != null)
					outputFile.close();
			}
			catch(IOException ioe)
			{
				logEvent(this, "err", "An I/O error occurred while closing file " + fileName + "."
									+ "\n Exception: " + ioe);
			}
			logEvent(this, "msg2", "Stop " + target);
		}
	}

	/**
	 * Copia un file in un altro.
	 * @param inputFileName String Nome completo del file di input
	 * @param outputFileName String Nome completo del file di output (da creare)
	 * @throws FileNotFoundException Eccezione relativa al fatto che non e' stato trovato il file richiesto
	 */
	public void copyFile(String inputFileName, String outputFileName) throws FileNotFoundException
	{
		final String target = "copyFile()";
		logEvent(this, "msg2", "Start " + target);
		logEvent(this, "msg1", "Input file: " + inputFileName + ", Output file: " + outputFileName);
		
		FileReader inputFile = null;
		BufferedReader bufferedInputFile = null;
		File file = null;
		
		try
		{
			file = new File(inputFileName);
			inputFile = new FileReader(file);
			bufferedInputFile = new BufferedReader(inputFile);
			//Memorizzazione del file di input in una struttura dati temporanea
			StringBuffer fileDataStructure = getStringBufferFromBufferedReader(bufferedInputFile);
	
			//Scrittura della struttura dati sul file di output		
			writeStringBufferIntoFile(fileDataStructure, outputFileName);
			File outFile = new File(outputFileName);
			if(!outFile.isFile() || !outFile.canWrite())
				throw new FileNotFoundException("File " + outputFileName + " cannot be written.");
		}
		catch(FileNotFoundException fnfe)
		{
			logEvent(this, "wrn", "File " + inputFileName + " not found."
								+ "\n Exception: " + fnfe);
			
			
			// Only FileNotFoundException reaches the caller, also when the output file cannot be
			// created; other read and write errors are only logged.
			throw fnfe;
		}
		finally
		{
			try
			{
				// Closing the FileReader is enough; the BufferedReader wrapping it holds no
				// separate resource.
				if(inputFile != null)
					inputFile.close();
			}
			catch(IOException ioe)
			{
				logEvent(this, "wrn", "An I/O error occurred while closing file " + inputFileName + "."
									+ "\n Exception: " + ioe);
			}
			logEvent(this, "msg2", "Stop " + target);
		}
	}
}
