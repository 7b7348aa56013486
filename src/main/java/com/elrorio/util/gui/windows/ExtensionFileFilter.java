/*
 * File chooser filter that accepts directories, and files whose names end with one of the given
 * extensions. A null extension array accepts everything, while an empty array accepts only
 * directories.
 */
package com.elrorio.util.gui.windows;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter {
	
	protected String description;
	protected String[] extensions;
	
	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	public boolean accept(File pathname) {
		// Directories always pass so the user can navigate. Non-directory entries that are not
		// plain files are rejected unless extensions is null.
		return pathname.isDirectory() || extensions == null || (pathname.isFile() && matchesExtension(pathname.getName()));
	}

	public String getDescription() {
		return description;
	}
	
	protected boolean matchesExtension(String filename) {
		boolean flag = ClosableDialog.flag;
		boolean retVal = false;
		String[] extensionList = extensions;
		int length = extensionList.length;
		int index = 0;
		
		while (index < length) {
			String extension = extensionList[index];
			// Case-sensitive suffix test: with extension ".txt", "a.txt" matches but "a.TXT" does
			// not, and an extension without a dot such as "txt" also matches "atxt".
			retVal = filename.endsWith(extension);
			if (flag) {
				break;
			}

			if (retVal) {
				return true;
			}

			++index;
			if (flag) {
				break;
			}
		}

		return retVal;
	}
}
