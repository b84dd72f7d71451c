/*
 * Holds one page's original and auto bitmaps, a raw byte buffer, a flag for whether XML exists,
 * and slide and movie counts.
 */
package com.galdenex.book2_k00.page;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.galdenex.book2_k00.common.DM;

public class PageInfo
{
	private final static byte S_CUT_COUNT = 10;


	public Bitmap m_bmpOriginal;
	public Bitmap m_bmpAuto;
	public byte[] Buffer;

	public Boolean m_fXMLExist = false;			
	public byte	m_nSlideCount = 0;
	public byte m_nMovieCount = 0;

	public	Bitmap getBMPAuto()	{

		if (m_bmpOriginal.getWidth()==DM.m_nDeviceWidth)
		{
			return m_bmpOriginal;
		}else
		{
			return m_bmpOriginal;
		}

	}

	public void			setBMPAuto( Bitmap oBitmap ) { m_bmpAuto = oBitmap;	}
	/**
	 * Both recycle methods null the field after recycling, so calling them twice or on a page with
	 * no bitmap does nothing.
	 */
	public void			recycleBMPAuto() { if( m_bmpAuto!=null ){ m_bmpAuto.recycle(); m_bmpAuto=null; }	}
	public void			recycleBMPOrg()	{ if( m_bmpOriginal!=null ){ m_bmpOriginal.recycle(); m_bmpOriginal=null; }	}
	public Drawable		getDrawableBMP()
	{
		// Wraps the original bitmap; its callback is cleared so the drawable holds no reference to
		// a view.
		Drawable oDrawable = new BitmapDrawable(m_bmpOriginal);
		oDrawable.setCallback(null);

		return oDrawable;
	}

}
