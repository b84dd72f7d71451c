/*
 * Loads page images from files on disk or from a zip archive through Zipper, using DM.UNZIP_CODE
 * and the shared decode options DM.ops. call_jni_bitmap_one extracts a single entry when the file
 * is missing on disk. call_jni_bitmap unpacks the whole archive when a json name is asked for.
 * call_jni_drawable reads only jpg or png files from disk.
 */
package com.galdenex.book2_k00.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.galdenex.book2_k00.Util.Zipper;
import com.torvatia.why.koreanhistory.Book2_Activity;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public class Zip4jCall {
	
	/**
	 * Shared static, overwritten by every call.
	 */
	static File file;
	
	static String Folder_name[] = {"","","","",""};

	public static Bitmap call_jni_bitmap_one(String str, String filepath, String filename, char file_make)
	{
		byte[] buffer = null; // 파일(이미지) 압축풀기용 레퍼런스 변수
		Bitmap bitmap = null; // 압축된 파일(이미지)을 스트림에서 빼와서 비트맵형태로 변환
		Zipper zip = new Zipper(DM.UNZIP_CODE);
	
		int extText;
		
		// Returns null if any argument is null.
		if(str != null && filepath != null && filename != null){
			file = new File(filepath + str);
			extText = str.lastIndexOf(".") + 1;
			str.substring(extText);
		
			if(!file.exists() ){	//파일이 존재하지 않을때..zip에서 이미지 불러옴
		
					if(str != null && filepath != null && filename != null){
					
						try {
							// Reads entry str from the archive filepath + filename into memory; on
							// ZipException buffer stays null and the disk path is decoded instead.
							buffer = zip.unpack_one_byte(  filepath + filename,  str);
							
							
						} catch (ZipException e) {
							
							e.printStackTrace();
						}
						
					}
			}
			
			if(buffer == null){
			//파일 일반적으로 이미지 불러옴
				bitmap = BitmapFactory.decodeFile(filepath + str, DM.ops);
			}
			else{
					//압축해제한 데이터에서 이미지 불러옴
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length,DM.ops);
					
				}
		}
		return bitmap;
	}
	
	public static BitmapDrawable call_jni_drawable(String str, String filepath, String filename, char file_make)
	{
		BitmapDrawable bitmap = null; // 결과 이미지
	
		int extText;
		
		if(str != null && filepath != null && filename != null){
			file = new File(filepath + str);
			extText = str.lastIndexOf(".") + 1;
			String ext = str.substring(extText);
			// Case-sensitive: a.JPG gives ext JPG and is not decoded; a name without a dot makes
			// ext the whole name, since lastIndexOf gives -1 + 1 = 0.
			if( (ext.equals("jpg")) || (ext.equals("png")) )
			{
				bitmap = SUtil.BitmapDrawableDIP(BitmapFactory.decodeFile(filepath + str, DM.ops)); // 이미지를 불러서 BitmapDrawable 형으로 적용...
			}
			
			// Set whenever all arguments are non-null, whatever the decode outcome.
			Book2_Activity.zip_dialog = true;

			// Only other extensions reach this placeholder; a failed jpg or png decode still
			// returns a drawable that wraps no bitmap.
			if(bitmap == null){
				return SUtil.BitmapDrawableDIP(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
				
			}
			bitmap.setCallback(null);
			return bitmap;
		}

		return SUtil.BitmapDrawableDIP(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));

	}
	
	public static Bitmap call_jni_bitmap(String str, String filepath, String filename, char file_make)
	{
		Bitmap bitmap = null; // 결과 이미지

		int extText;
		
		if(str != null && filepath != null && filename != null){
			file = new File(filepath + str);
			extText = str.lastIndexOf(".") + 1;
			String ext = str.substring(extText);
			if( (ext.equals("jpg")) || (ext.equals("png")) )
			{
				bitmap = BitmapFactory.decodeFile(filepath + str, DM.ops); // 이미지를 불러서 Bitmap 형으로 적용...
			}
			else if(ext.equals("json"))
			{
				// json 요청시 zip 전체를 압축해제
				Zipper zip = new Zipper(DM.UNZIP_CODE);

				try {
					// Unpacks every entry into filepath; zipFile_open_check records whether this
					// succeeded.
					zip.unpack_streams(filepath + filename,  filepath);
					Book2_Activity.zip_dialog = true;
					DM.zipFile_open_check = true;
					Log.i("yearimdev", "call_jni_bitmap unpack_streams");
				} catch (ZipException e) {
					DM.zipFile_open_check = false;
					e.printStackTrace();
					Log.i("yearimdev", "call_jni_bitmap unpack_streams return");
				}

				bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

				file = new File(filepath + filename);
				// The archive is deleted after the attempt whether or not unpacking succeeded.
				file.delete(); // 압축해제 후 zip 파일 삭제
				
				return bitmap;
			}
			
			
			Book2_Activity.zip_dialog = true;
			
			if(bitmap == null){
				// A failed decode or an unhandled extension returns a 1x1 RGB_565 placeholder
				// instead of null.
				return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
			}
			else{
				return bitmap;
			}
		}
		
		return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
	}

}
