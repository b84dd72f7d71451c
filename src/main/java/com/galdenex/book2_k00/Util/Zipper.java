/*
 * Wraps zip4j to write and read password-protected zip archives, with one password held per
 * instance. pack deflates a single file with AES-256 encryption into a .zip under the external
 * storage root. The unpack methods open an archive and set the password only when the archive
 * reports encryption, then extract everything, entry by entry, one named entry, or one entry as
 * bytes. unpack_streams copies each entry by hand and checks that every output path resolves
 * inside the target directory before writing. Failures reach callers as ZipException.
 */
package com.galdenex.book2_k00.Util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.unzip.UnzipUtil;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class Zipper {

	private static final String EXTENSION = "zip";
	private String password;
	/**
	 * Bytes read per loop pass in unpack_streams.
	 */
	private int BUFF_SIZE = 4096;
	public Zipper(String password) {
		this.password = password;
	}
	/**
	 * Evaluated when the instance is built; pack always writes here, whatever folder the source
	 * file is in.
	 */
	String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public void pack(String sourceFilePath) throws ZipException {
		ZipParameters zipParameters = new ZipParameters();
		zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); 
		zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA); 
		zipParameters.setEncryptFiles(true);
		zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES); 
		zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256); 
		zipParameters.setPassword(password);
		// Example: "/data/books/ch1.txt" gives base "ch1" and destination storageRoot +
		// "/ch1.zip". Sources with the same base name map to the same archive path.
		String sourceBasePath = FilenameUtils.getBaseName(sourceFilePath); 
		String destinationFilePath = sourceBasePath + "." + EXTENSION;  
		destinationFilePath = storageRoot + File.separator + destinationFilePath;
		ZipFile zipFile = new ZipFile(destinationFilePath);

		File fileToZip = new File(sourceFilePath);
		zipFile.addFile(fileToZip, zipParameters);
	}

	public void unpack(String sourceFilePath, String targetFileDir) throws ZipException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceFilePath);
			// Unencrypted archives are extracted without applying the password.
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}
			zipFile.extractAll(targetFileDir);
			Log.i("bookdev", "step zip4j allunpack");
			
		} catch (ZipException e) {
			throw e;
		}
	}


	public void unpack_all(String sourceFilePath, String targetFileDir) throws ZipException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceFilePath);
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}
			// Entries are extracted one at a time, so a failure stops the loop and leaves earlier
			// entries on disk.
			List fileHeaderList = zipFile.getFileHeaders();
			
			for (int i = 0; i < fileHeaderList.size(); i++) {
				FileHeader fileHeader = (FileHeader)fileHeaderList.get(i);
				zipFile.extractFile(fileHeader, targetFileDir);
			}
		} catch (ZipException e) {
			throw e;
		}
	}
	
	
	public void unpack_streams2(String sourceFilePath, String targetFileDir) throws ZipException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceFilePath);
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}
		} catch (Exception e) {
		}
	}
	
	
	public void unpack_streams(String sourceFilePath, String targetFileDir) throws ZipException {
		ZipFile zipFile = null;
		ZipInputStream unzipInputStream = null; 
		OutputStream unzipOutputStream = null; 
		try {
			zipFile = new ZipFile(sourceFilePath);
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}
			List fileHeaderList = zipFile.getFileHeaders();
			// Serves only as the reference directory for the containment check below.
			File baseDir = new File(targetFileDir + System.getProperty("file.separator"));
			
			for (int i = 0; i < fileHeaderList.size(); i++) {
				FileHeader fileHeader = (FileHeader)fileHeaderList.get(i);

				if (fileHeader != null) {
					// Entry names may hold separators or "..", so this raw path is resolved
					// canonically before use.
					String outFilePath = targetFileDir + System.getProperty("file.separator") + fileHeader.getFileName();
					File outFile = new File(outFilePath);
					// The check runs before any mkdirs or write, so a rejected entry creates
					// nothing on disk.
					if (!isInsideDir(baseDir, outFile)) {
						throw new ZipException("entry outside target directory: " + fileHeader.getFileName());
					}
					
					Log.i("bookdev2","for i="+i);
					// Directory entries only create the folder; no stream is opened for them.
					if (fileHeader.isDirectory()) {
						outFile.mkdirs();
	    				continue;
	    			}

					// The parent must exist first, or FileOutputStream cannot create the file.
					File parentDir = outFile.getParentFile();
	    			if (!parentDir.exists()) {
	    				parentDir.mkdirs();

					} // end of if dir condition



					unzipInputStream = zipFile.getInputStream(fileHeader);
 						unzipOutputStream = new FileOutputStream(outFile); 
 						byte[] readBuff = new byte[BUFF_SIZE]; 
 						int readLen = -1; 
 						
 						while((readLen = unzipInputStream.read(readBuff)) != -1) { 
 							unzipOutputStream.write(readBuff, 0, readLen); 
 							} 
 						
 						// Closing per entry keeps only the current entry's streams open; the
 						// finally block closes the last pair again in case the copy threw midway.
 						closeFileHandlers(unzipInputStream, unzipOutputStream);
 						UnzipUtil.applyFileAttributes(fileHeader, outFile);
 						}
 						}

		} catch (Exception e) {
			// Any failure, including IOException and the containment rejection, reaches the caller
			// as a ZipException.
			throw new ZipException(e);
		} finally { 
			try {
				closeFileHandlers(unzipInputStream, unzipOutputStream);
			}catch(IOException e){
				
				e.printStackTrace();
			}
		}
		Log.i("bookdev", "step zip4j unpack_streams");
	
	}
	
	
	public void unpack_one(String sourceFilePath, String targetFileDir, String targetFileName) throws ZipException {
		ZipFile zipFile = new ZipFile(sourceFilePath);
		if (zipFile.isEncrypted()) {
			zipFile.setPassword(password);
		}
		zipFile.extractFile(targetFileName, targetFileDir);
		Log.i("bookdev", "step zip4j unpack_one");
	}
	
	public byte[] unpack_one_byte(String sourceFilePath, String targetFileName) throws ZipException {
		
		try {
			byte[] retB = null;
			ZipFile zipFile = new ZipFile(sourceFilePath);

			// With a null password the encryption check is skipped and no password is set.
			if (password != null) {
				if (zipFile.isEncrypted()) {
					zipFile.setPassword(password);
				}
			}
			
			FileHeader fileHeader = zipFile.getFileHeader(targetFileName);
			ZipInputStream inputStream = zipFile.getInputStream(fileHeader);
			try {
				// On an IOException the trace is printed and retB stays null, so the caller gets
				// null instead of an exception.
				retB = IOUtils.toByteArray(inputStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("bookdev", "step zip4j unpack_one_byte");
			return retB;
			
		} catch (ZipException e) {
			throw new ZipException(e);
		}
	}
	
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator stops "/a/book" from matching "/a/books/x"; only real children
		// of the directory pass.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		// The equals branch accepts a path that resolves to the directory itself.
		return filePath.equals(dirPath) || filePath.startsWith(prefix);
	}
	
	/**
	 * The output stream is closed before the input stream; a close failure on the output skips
	 * closing the input.
	 */
	private void closeFileHandlers(ZipInputStream zipInputStream, OutputStream outputStream) throws IOException {
 		if (outputStream != null) { 
 				outputStream.close(); 
 				} 
 		if (zipInputStream != null) { 
 				zipInputStream.close(); 
 				} 
 		}
	
}
