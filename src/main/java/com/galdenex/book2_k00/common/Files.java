/*
 * Loads book page images, cover images and JSON files from local storage, and deletes directories.
 * Each image loader chooses a base folder by SDK level: below 29 it uses setup.m_nStorageDirectory
 * plus setup.LOCALDIR, and from 29 on it uses setup.IN_LOCALDIR alone. It then builds a zip name
 * and an entry name from whichever arguments are set and passes them to Zip4jCall. Public wrappers
 * fix some arguments to −1 or null to pick a branch. Failures mostly return null or blank
 * placeholder bitmaps rather than throwing.
 */
package com.galdenex.book2_k00.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;

import com.galdenex.book2_k00.page.PageInfo;
import com.galdenex.book2_k00.setup.setup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class Files
{
    private String TAG = "Files";

        public Files()
        {
        }

        /**
         * Deletes every file and recurses into subfolders. A subfolder is always removed because
         * it is passed book_id null. The top folder is removed only when book_id is null. Returns
         * false when listFiles gives null (not a directory, or unreadable). Otherwise it returns
         * whether the folder is now gone, so a non-null book_id normally yields false.
         */
        public boolean deleteFolder(File FolderPath, String book_id) {
            File dir = FolderPath;
            File[] childFileList = dir.listFiles();
            if (childFileList == null)
                return false;

            int len = childFileList.length;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (childFileList[i].isFile())
                        childFileList[i].delete();
                    else {
                    	deleteFolder(childFileList[i], null);
                    }
                }
            }
            if (book_id == null) {
            	//book_id가 주어지면 최상위 폴더는 남겨둔다
				dir.delete();
			}
            return !dir.exists();
        }


        /**
         * With threadStatus true, nothing is read from storage and a 1×1 placeholder is returned.
         * Otherwise the page is decoded, and a failed decode leaves m_bmpOriginal null because
         * PageLoad_Bitmap catches its own errors.
         */
        public PageInfo PageLoad(String nBook, int nPage, boolean threadStatus)
        {
        	try {
        		
        		PageInfo ret = new PageInfo();

				 if (!threadStatus){
					 ret.m_bmpOriginal = PageLoadStream(nBook, nPage);
				 }else{
					 // The same 1×1 bitmap object fills both fields.
					 Bitmap init = Bitmap.createBitmap(1,1,Bitmap.Config.RGB_565);
					 ret.m_bmpOriginal = init;
					 ret.m_bmpAuto = init;
				 }
				return ret;
        	} catch (Exception e) {
        		PageInfo ret = new PageInfo();
        		// Blank 600×800 bitmaps stand in for the page when building the result throws.
        		ret.m_bmpOriginal = Bitmap.createBitmap(600, 800, Bitmap.Config.RGB_565);
        		ret.setBMPAuto(Bitmap.createBitmap(600, 800, Bitmap.Config.RGB_565));
        		return ret;
			}
        }

        private Bitmap PageLoad_Bitmap(String nBook, int nPage, String nFiles, String sBook)
        {
			GLog.i(TAG, "cobrain Files.PageLoad_Bitmap(String nBook, int nPage, String nFiles, String sBook) called, "
					+ "DeviceWidth = "	+ DM.m_nDeviceWidth + ", DeviceHeight = " + DM.m_nDeviceHeight);
        	
        	String  sRet = null;
        	
        	// From SDK 29 on, the first assignment is replaced, so the base is IN_LOCALDIR alone.
        	if(Build.VERSION.SDK_INT < 29){
            	sRet = setup.m_nStorageDirectory + setup.LOCALDIR;
        	}else{
            	sRet = setup.m_nStorageDirectory;
            	sRet = setup.IN_LOCALDIR;
        	}
            
            try {
 				
				// The page number is zero-padded to three digits, e.g. page 7 becomes entry
				// "007.jpg" in base + nBook + "/contents.zip", read with mode '0'.
				return Zip4jCall.call_jni_bitmap_one(String.format("%03d", nPage)+".jpg",
						sRet + ((Build.VERSION.SDK_INT < 29) ? "" : "") + nBook + "/",
						"contents.zip", '0');

        	} catch (Exception e) {
           		return null;
			}

        }

        private Bitmap PageLoad_Bitmap(int nBook, int nPage, String nFiles, String sBook)
        {

        	GLog.i(TAG, "cobrain Files.PageLoad_Bitmap(int nBook, int nPage, String nFiles, String sBook) called, DeviceWidth = "
        				+ DM.m_nDeviceWidth + ", DeviceHeight = " + DM.m_nDeviceHeight);
        	
        	String  sRet = null;
        	
        	if(Build.VERSION.SDK_INT < 29){
            	sRet = setup.m_nStorageDirectory + setup.LOCALDIR;
        	}else{
            	sRet = setup.m_nStorageDirectory;
            	sRet = setup.IN_LOCALDIR;
        	}
            
            try {
            	String ext = "";
            	String zipName;
            	char method = '1';
            	// Branch examples: book 5, page 12 reads "012.jpg" from base + "K005/contents.zip"
            	// with mode '0'. Book 5 with file "a.png" reads "K005/a.png" from "K005.zip" with
            	// mode '1'. sBook "x" with file "a.png" reads "x/a.png" from "x.zip". A file name
            	// "c" alone reads "c/cover.png" from "c.zip". No usable arguments pass nulls with
            	// mode '0'.
            	if (nBook > -1 && nPage > -1)
            	{
            		ext = String.format("%03d", nPage)+".jpg";
            		zipName = "contents.zip";
            		method = '0';
            		sRet = sRet + "K" + String.format("%03d", nBook)+"/";
				}
            	else if (nBook > -1 && nFiles != null)
            	{
            		ext = "K"+String.format("%03d", nBook)+ "/" + nFiles;
            		zipName = "K"+String.format("%03d", nBook)+".zip";
            	}
            	else if (nFiles != null && sBook != null)
            	{
            		ext = sBook + "/" + nFiles;
            		zipName = sBook+".zip";
            	}
            	else if (nFiles != null)
            	{
            		ext = nFiles + "/cover.png";
            		zipName = nFiles + ".zip";
            	}
            	else
            	{
            		ext = null;
            		zipName = null;
            		method = '0';
            	}
            	
            	// Any exception from the loader is swallowed and null is returned.
            	return Zip4jCall.call_jni_bitmap(ext, sRet, zipName, method);
           	} catch (Exception e) {
			}
        	
        	return null;
        }

        public Bitmap PageLoadStream(String nBook, int nPage)
        {
        	return PageLoad_Bitmap(nBook, nPage, null, null);
        }
        
        public Bitmap PageLoadBitmap(String nBook, String nFiles)
        {
        	// nBook −1 skips the first two branches, so this takes the sBook branch when both
        	// strings are set.
        	return PageLoad_Bitmap(-1, -1, nFiles, nBook);
        }
        
        public Bitmap MyPageBookCover(String nFiles)
        {
        	// Takes the cover branch, reading nFiles + "/cover.png".
        	return PageLoad_Bitmap(-1, -1, nFiles, null);
        }
        
        /**
         * Unlike PageLoad_Bitmap, the page branch is keyed on sBook, and no exception is caught,
         * so loader errors reach the caller. If no branch matches, the names stay null and the
         * mode stays '1'.
         */
        private BitmapDrawable PageLoad_BitmapDrawable(int nBook, int nPage, String nFiles, String sBook)
        {
        	String  sRet = null;
        	
        	if(Build.VERSION.SDK_INT < 29){
            	sRet = setup.m_nStorageDirectory + setup.LOCALDIR;
        	}else{
            	sRet = setup.m_nStorageDirectory;
            	sRet = setup.IN_LOCALDIR;
        	}
        	
        	String ext = null;
        	String zipName = null;
        	char method = '1';
        	if (sBook != null && nPage > -1)
        	{
        		ext = String.format("%03d", nPage)+".jpg";
        		zipName = "contents.zip";
        		method = '0';
        		sRet = sRet + sBook +"/";
        	}
        	else if (nBook > -1 && nFiles != null)
            {
            	// Book 5 with "a.png" gives entry "B005/a.png" inside "K005.zip".
            	ext = "B"+String.format("%03d", nBook)+ "/" + nFiles;
            	zipName = "K"+String.format("%03d", nBook)+".zip";
            }
        	else if (sBook != null && nFiles != null)
        	{
        		ext = sBook + "/" + nFiles;
        		zipName = sBook+".zip";
        	}
           	else if (nFiles != null)
           	{
           		ext = nFiles + "/cover.png";
           		zipName = nFiles + ".zip";
           	}
        	
        	return Zip4jCall.call_jni_drawable(ext, sRet, zipName, method);
        	
        }
        
        public BitmapDrawable PageLoadBitmapDrawable(String sBook, String nFiles)
        {
        	return PageLoad_BitmapDrawable(-1, -1, nFiles, sBook);
        }

        public BitmapDrawable PageLoadBitmapDrawable(String nBook, int nPage)
        {
        	// A page of 0 or more selects the first branch: "%03d.jpg" in base + nBook +
        	// "/contents.zip".
        	return PageLoad_BitmapDrawable(-1, nPage, null, nBook);
        }
		
		/**
		 * Reads the whole file line by line, adding '\n' after each line, then parses it. A
		 * missing file becomes "", which JSONObject rejects, so null is returned. An IOException
		 * partway through keeps only the text read so far.
		 */
		public JSONObject PageJsonStream(String sBook, String sJsonFile)
		{
			String  tempRet = null;

			try {
				String  sRet = null;
				String  sFile = null;

				if(Build.VERSION.SDK_INT < 29){
					sRet = setup.m_nStorageDirectory + setup.LOCALDIR;
					sRet = setup.m_nStorageDirectory + setup.LOCALDIR;
					sFile = sRet+sBook+"/"+sJsonFile;
				}else{
					sRet = setup.m_nStorageDirectory;
					sRet = setup.IN_LOCALDIR;
					sFile = sRet+sBook+"/"+sJsonFile;
				}

				FileInputStream fis = new FileInputStream(sFile);

				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				StringBuilder sb = new StringBuilder();

				String line = null;

				try {
					while ((line = reader.readLine()) != null)
					{
						sb.append(line + "\n");
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				tempRet = sb.toString();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				tempRet = "";
			}

			JSONObject json = null;
			try
			{
				json = new JSONObject(tempRet);
			}
			catch (Exception e)
			{

			}

			return json;
		}
		/**
		 * Removes a directory tree depth-first, deleting the root last because a folder must be
		 * empty first. A path that is not a directory is left alone.
		 */
		public static void removeDir(String mRootPath) {
			File mRootDir = new File(mRootPath);
			File mChildList[] = null;
			if (mRootDir.isDirectory()) {
				mChildList = mRootDir.listFiles();
				Log.i("yearimdev", "step Files removeDir ="+mRootPath);
					for (File child : mChildList) {
						if (child.isDirectory()) {
							removeDir(child.getAbsolutePath());
						} else {
							// -- delete file
							child.delete();
						}
					}
				mRootDir.delete();
			} // if
		}

}
