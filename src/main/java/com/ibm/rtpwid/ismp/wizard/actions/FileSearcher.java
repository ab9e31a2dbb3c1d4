package com.ibm.rtpwid.ismp.wizard.actions;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.util.FileUtils;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Wizard action to perform manual file searching by specifying a list of search directories.
 * Searching can be recursive.
 */
public class FileSearcher extends WizardAction {

	private String[] searchDirectories = {};
	private String file = "";
	private String description = "";
	private boolean recursiveSearch;
	private String absoluteFile = "";
	private Map dirList;
	
	/**
	 * Returns the file to search for.
	 */
	public String getFile() {
		return file;
	}

	/**
	 * Sets the name of the file to search for.
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * Returns the absolute path to the file specified in the file variable. If the file 
	 * was not found, then, this will be blank.
	 */
	public String getAbsoluteFile() {
		return absoluteFile;
	}

	/**
	 * Internally set.<br>
	 * Sets the absolute pathname for the file.
	 * @param absoluteFile The absolute pathname for the file
	 */
	public void setAbsoluteFile(String absoluteFile) {
		this.absoluteFile = absoluteFile;
	}

	/**
	 * Returns the list of search directories in which this action will search for the
	 * file in.
	 */
	public String[] getSearchDirectories() {
		return this.searchDirectories;
	}

	/**
	 * Sets the list of search directories in which this action will search for the
	 * file in.
	 */
	public void setSearchDirectories(String[] searchDirectories) {
		this.searchDirectories = searchDirectories;
	}

	/**
	 * Returns true if the search will be done recursively on the list of search directories.
	 */
	public boolean getRecursiveSearch() {
		return this.recursiveSearch;
	}

	/**
	 * Sets true if the search is to be done recursively on the list of search directories.
	 */
	public void setRecursiveSearch(boolean recursiveSearch) {
		this.recursiveSearch = recursiveSearch;
	}

	/**
	 * Returns a description of what this wizard action does.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets a description of what this wizard action does.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see com.installshield.wizard.RunnableWizardBean#execute
	 */
	public void execute(WizardBeanEvent event) {

		//set status
		RunnableWizardBeanState state = getState();
		state.setStatusDescription(resolveString(description));
		// Reset per run so the visited set and the match from a previous execution do not skip
		// directories or stand for this one.
		dirList = new HashMap();
		absoluteFile = "";
		
		for (int cnt=0;cnt < searchDirectories.length;cnt++){
			//Resolve Strings
			String searchDir = resolveString(searchDirectories[cnt]);
			// Resolved into a local, so the property keeps its variables for a later run.
			String file = resolveString(this.file);
			//Set the absolute path if possible
			setAbsolutePath(searchDir,file,recursiveSearch);
			//Need to break if absolutepath has been set.
			if (!absoluteFile.equals("")) break;
		}		

	}
	
	/**
	 * Depth-first search that stops setting anything once absoluteFile is found; the caller checks
	 * absoluteFile to stop looping.
	 */
	private void setAbsolutePath(String dir,String file,boolean recurse){

		//Resolve Lnks: This will resolve symbolic links to directories to their true path
		File tmp = new File(dir);
		try{
			// Canonical paths make symbolic links and relative forms map to one key, so each real
			// directory is visited once and link cycles end.
			dir = tmp.getCanonicalPath().toString();
		}
		catch(IOException ioe){
			// An unresolvable directory is skipped silently rather than failing the whole search.
			return;
		}
		
		if (dirList.containsKey(dir)){
			return;
		}
		// Marked visited before searching, so a link back to an ancestor returns at the check
		// above.
		dirList.put(dir,null);
		
				
		try{
			FileService fs = (FileService) getService(FileService.NAME);

			//Check file in this path
			String fullPathFile = FileUtils.appendSeparator(dir) + file;
			logEvent(this,"dbg","Checking File: " + fullPathFile);
			if ( fs.fileExists(fullPathFile) ){
				// First match wins; sibling directories not yet visited are not searched.
				absoluteFile = fullPathFile;
				logEvent(this,"dbg","Found File: " + fullPathFile);
				return;
			}
			//Return if not a recursive search
			if (!recurse) return;
			//Return if not a directory
			if (!fs.isDirectory(dir)) return;
			//Recursively call this method using sub directories
			String[] dirs = fs.getDirectoryList(dir,1);
			for (int cnt=0;cnt < dirs.length;cnt++){
				setAbsolutePath(FileUtils.appendSeparator(dir)+dirs[cnt],file,recurse);
				//Stop descending once absolutepath has been set.
				if (!absoluteFile.equals("")) break;
			}
		}
		catch(ServiceException se){
			logEvent(this,"err","Could not instantiate FileService");
			return;
		}
	}
	
	public void build(ProductBuilderSupport support){
		// FileService must be packaged or getService fails at install time.
		support.putRequiredService(FileService.NAME);
	}
}
