/*
 * Keeps a three-slot window of book pages around the current page and refills one slot at a time
 * as the reader moves forward or back. PageLoad fills all three slots, and PageLoadboth refills
 * only the two side slots. OnPageNext and OnPageBack move the shared static page index with
 * wrap-around and reload the single slot they are given. Page numbers passed to Files.PageLoad are
 * 1-based, while m_nPageIndex is 0-based. The index and page count are static, so every instance
 * and the flipper view read the same values.
 */
package com.galdenex.book2_k00.page;

import com.galdenex.book2_k00.common.DM;
import com.galdenex.book2_k00.common.Files;
import com.galdenex.book2_k00.common.GLog;

public class pageData {
	private String TAG = "pageData";
	public int m_nPageView = 0;
	public static byte m_nPageStatus = 0;
	/**
	 * Zero-based current page, shared by all instances; pageViewFlipper reads it directly to
	 * decide whether a page turn is allowed.
	 */
	public static int m_nPageIndex = 0;
	public static int m_nPageCount = 3;
	/**
	 * Slot 0 holds the page before the current one, slot 1 the current page and slot 2 the page
	 * after it, wrapping at both ends.
	 */
	public PageInfo[] m_pifPageData = new PageInfo[3];

	private static int m_nCurrentIndex = 1;
	private static boolean m_fLoading = false;
	//책----------------------------------------------------------//
	Files files = new Files();

	//페이지 로드 하기(책)
	public void PageLoad(int p_nPageIndex)
	{
		GLog.i(TAG, "cobrain, PageLoad p_nPageIndex = " + p_nPageIndex + " caller =>" + new Exception().getStackTrace()[1].getClassName());

		int j = 0;
		m_nPageIndex = p_nPageIndex;
		m_fLoading = true;
		try
		{
			for (int i = 0; i < 3; i++)
			{
				// Worked example with m_nPageCount 3 and p_nPageIndex 0: i=0 gives j=2 (page 3),
				// i=1 gives j=0 (page 1), i=2 gives j=1 (page 2). Adding m_nPageCount keeps the
				// value non-negative when p_nPageIndex is 0.
				j = (p_nPageIndex - 1 + m_nPageCount + i) % m_nPageCount;
				if (i == 1)
				{
					m_pifPageData[i] = files.PageLoad(DM.m_nBookIndexString, j+1, false);
				}
				else
				{
					m_pifPageData[i] = files.PageLoad(DM.m_nBookIndexString, j+1, true);
				}
			}
		}
		catch (Exception e)
		{
		}
		m_fLoading = false;
	}
	
	//첫,마지막 부부용으로 쓴다.
	//가운데(1)를 제외한 양쪽 페이지만 로드한다.
	public void PageLoadboth(int p_nPageIndex)
	{
		GLog.i(TAG, "cobrain, PageLoadboth p_nPageIndex = " + p_nPageIndex + " caller =>" + new Exception().getStackTrace()[1].getClassName());

		int j = 0;
		m_nPageIndex = p_nPageIndex; //첫번째 혹은 마지막 페이지
		m_fLoading = true;
		try
		{
			for (int i = 0; i < 3; i++)
			{
				j = (p_nPageIndex - 1 + m_nPageCount + i) % m_nPageCount;
				if (i != 1)
				{
					m_pifPageData[i] = files.PageLoad(DM.m_nBookIndexString, j+1, false);
				}
			}
		}
		catch (Exception e)
		{
		}
		m_fLoading = false;
	}

	//다음페이지
	public void OnPageNext(int pifPageDataIndex)
	{
		GLog.i(TAG, "cobrain, onPageNext pifPageDataIndex = " + pifPageDataIndex + " caller =>" + new Exception().getStackTrace()[1].getClassName());
		m_fLoading = true;
		try
		{
			m_nPageIndex = m_nPageIndex + 1;
			if (m_nPageIndex > 0) m_nPageView = m_nPageIndex;
			// m_nPageView ends as the 1-based number of the page after the new current one. With
			// count 3: index 1 gives 1+2=3; index 2 gives -1+2=1, wrapping to the first page;
			// index 3 resets to 0 and gives 0+2=2.
			if (m_nPageIndex > (m_nPageCount - 2))
				m_nPageView = -1;
			//마지막을 넘어가면 처음으로 돌아간다
			if (m_nPageIndex > m_nPageCount - 1)
			{
				m_nPageIndex = 0;
				m_nPageView = 0;
			}
			m_nPageView = m_nPageView + 2;
			m_nCurrentIndex = (m_nCurrentIndex + 1) % 3;

			GLog.i(TAG, "cobrain, onPageNext.DataInfo " +
					"m_nPageIndex=" + m_nPageIndex +
					", m_nPageView=" + m_nPageView +
					", m_nPageCount=" + m_nPageCount +
					", m_nCurrentIndex=" + m_nCurrentIndex);
			if (m_pifPageData[pifPageDataIndex] != null)
			{
				m_pifPageData[pifPageDataIndex] = null;
			}

		}
		catch (Exception e)
		{

		}
		finally
		{
			// In the finally block, so the slot is reloaded even if an exception was thrown
			// earlier.
			m_pifPageData[pifPageDataIndex] = files.PageLoad(DM.m_nBookIndexString, m_nPageView, false);
		}
		m_fLoading = false;
	}
	
	public void OnPageBack(int pifPageDataIndex)
	{
		GLog.i(TAG, "cobrain, OnPageBack pifPageDataIndex = " + pifPageDataIndex + " caller =>" + new Exception().getStackTrace()[1].getClassName());
		m_fLoading = true;
		try
		{
			m_nPageIndex = m_nPageIndex - 1;
			// m_nPageView becomes the 1-based number of the page before the new current one. Index
			// 0 maps to m_nPageCount, the last page; index -1 wraps to m_nPageCount-1, with view
			// m_nPageCount-1.
			if (m_nPageIndex < m_nPageCount) m_nPageView = m_nPageIndex;
			if (m_nPageIndex < 1) m_nPageView = m_nPageCount;
			if (m_nPageIndex < 0)
			{
				m_nPageIndex = m_nPageCount - 1;
				m_nPageView = m_nPageCount - 1;
			}
			m_nCurrentIndex = (m_nCurrentIndex + 1) % 3;
			if (m_pifPageData[pifPageDataIndex] != null)
			{
				m_pifPageData[pifPageDataIndex] = null;
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			m_pifPageData[pifPageDataIndex] = files.PageLoad(DM.m_nBookIndexString, m_nPageView, false);
		}
		m_fLoading = false;
	}

}
