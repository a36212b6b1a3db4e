/*
 * Keeps a bounded FIFO of copied byte frames: push_back appends a copy, first dropping the oldest
 * node once more than 20 are held, and pop removes nodes from the front. Two volatile flags, set
 * under the object lock, make a push that starts during a pop, or a pop that starts during a push,
 * give up at once instead of waiting.
 */
package glnk.client;

import glnk.util.LogMgr;

import java.util.ArrayList;

//*******************************************************************************
public class GlnkTrackAVBuff {
	private static String TAG = "GlnkTrackAVBuff-java";
	ArrayList<AVBuffNode> mAvStreamList;
	private volatile boolean mbIsPushing = false;
	private volatile boolean mbIsPoping = false;

	public GlnkTrackAVBuff()
	{
		mAvStreamList = new ArrayList<AVBuffNode>();
		mAvStreamList.clear();
	}

	//*******************************************************************************
	public class AVBuffNode
	{	
		public byte[] mAVData = null;
		
		public AVBuffNode(byte[] data)
		{		
			mAVData = new byte[data.length];
			
			System.arraycopy(data,0,mAVData,0,data.length);
		}
		
		public void release()
		{
			mAVData = null;
		}
	}

	//*******************************************************************************
	public void push_back(byte[] data)
	{
		synchronized(this)
		{
			if(mbIsPoping)
			{
				LogMgr.printf_E(TAG, "poping now,can not write");
				return;
			}
			mbIsPushing = true;
		}
		//drop the oldest node when the buffer is full
		if(mAvStreamList.size() > 20) {
			AVBuffNode tnode = mAvStreamList.remove(0);
			tnode.release();
		}

		AVBuffNode node = new AVBuffNode(data);
		mAvStreamList.add(node);
		mbIsPushing = false;
	}

	//*******************************************************************************
	public AVBuffNode pop()
	{
		synchronized(this)
		{
			if(mbIsPushing)
			{
				LogMgr.printf_E(TAG, "pushing now,can not read");
				// A null return means either an empty buffer or a push in progress.
				return null;
			}
			mbIsPoping = true;
		}
		AVBuffNode node = null;
		if(mAvStreamList.size() > 0)
			node = mAvStreamList.remove(0);
		mbIsPoping = false;
		return node;
	}

	//*******************************************************************************
	public void release()
	{
		AVBuffNode tnode = null;
		int nsize = mAvStreamList.size();
		for(int i = 0;i < nsize;i++)
		{
			tnode = mAvStreamList.get(i);
			tnode.release();
		}
		mAvStreamList.clear();
	}

	public int getCount() {
		return mAvStreamList.size();
	}
}
