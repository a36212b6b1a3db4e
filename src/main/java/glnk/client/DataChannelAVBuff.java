/*
 * Queues copies of audio and video frames in arrival order. push_back copies the caller's bytes
 * into a new AVBuffNode along with type, timestamp, frame index and I-frame flag, then appends it.
 * pop takes nodes from the front, and release drops every node's data and empties the list.
 * push_back, pop and release synchronize on the buffer object, so a producer thread and a consumer
 * thread can share one instance.
 */
package glnk.client;

import java.util.ArrayList;

//*******************************************************************************
public class DataChannelAVBuff {
	//define av type.
	public static final int DATACHNANNEL_AV_TYPE_A = 1;
	public static final int DATACHNANNEL_AV_TYPE_V = 2;
	public static final int DATACHNANNEL_AV_TYPE_A_PCM = 3;

	/**
	 * Index 0 holds the oldest node and the end of the list holds the newest.
	 */
	ArrayList<AVBuffNode> mAvStreamList;
	
	public DataChannelAVBuff()
	{
		mAvStreamList = new ArrayList<AVBuffNode>();
		mAvStreamList.clear();
	}

//*******************************************************************************
	public class AVBuffNode
	{	
		public byte[] mAVData = null;
		public int m_nAVType = 0;
		public int m_nTimestamp = 0;
		public int m_nFrameIndex = 0;
		public int m_nIsIFrame = 0;
		
		public AVBuffNode(byte[] data,int avType,int timestamp,int frameIndex,int isIFrame)
		{		
			// Copying the bytes lets the caller reuse its array after push_back returns; a null
			// data argument throws NullPointerException here.
			mAVData = new byte[data.length];
			
			System.arraycopy(data,0,mAVData,0,data.length);
			
			m_nAVType = avType;
			m_nTimestamp = timestamp;
			m_nFrameIndex = frameIndex;
			m_nIsIFrame = isIFrame;
		}
		
		public void release()
		{
			mAVData = null;
		}
	}

//*******************************************************************************
	public synchronized void push_back(byte[] data,int avType,int timestamp,int frameIndex,int isIFrame)
	{
		AVBuffNode node = new AVBuffNode(data, avType, timestamp, frameIndex, isIFrame);
		mAvStreamList.add(node);
	}

//*******************************************************************************
	public synchronized AVBuffNode pop()
	{
		// An empty queue yields null rather than throwing, so callers must check the result for
		// null.
		if(mAvStreamList.size() < 1) return null;
		
		// ArrayList.remove(0) shifts the remaining nodes down, so each pop costs time proportional
		// to the queue length.
		return mAvStreamList.remove(0);
	}

//*******************************************************************************
	public synchronized void release()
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
