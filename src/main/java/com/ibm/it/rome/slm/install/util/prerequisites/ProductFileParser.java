/*
 * Reads the version from a tagged text file as soon as it is constructed, so getVersion is usable
 * straight after new. The version stays "No" until a line starting with the version tag is parsed.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ProductFileParser extends WizardLog implements MessagesInterface {
	
    File file;
    private String version="No";

    /**
     * @param filepath The filename to parse
     */
    public ProductFileParser(String filepath)
    {
        logEvent(this, "msg2", "Start ProductFileParser()");
        logEvent(this, "msg1", "filepath: "+filepath);
        file=new File(filepath);
        // Parsing happens during construction; calling parse again rereads the file and can
        // overwrite version.
        parse();
        logEvent(this, "msg2", "Stop ProductFileParser()");
    }
	
    public void parse() {
        logEvent(this, "msg2", "Start parse()");
        try
        {	 
            BufferedReader br=new BufferedReader(new FileReader(file));
            String line=null;
            String startTag="<version>";
            String endTag="</version>";
            while ((line=br.readLine())!=null) 
            {
                if (line.trim().startsWith(startTag)) {
                    // The last matching line wins. If the end tag is missing, this throws, the
                    // error is logged, and the earlier value stays.
                    version =  line.substring(line.indexOf(startTag)+startTag.length(), line.indexOf(endTag));
                    logEvent(this, "msg1", "version: "+version);
                }
            }
        }
        catch (Exception ex)
        {
            logEvent(this, "err", ex);
        }
        logEvent(this, "msg2", "Stop parse()");
    }

    public String getVersion() {
        return version;
    }
}
