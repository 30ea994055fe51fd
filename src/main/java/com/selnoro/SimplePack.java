/*
 * Reads a packed asset file that holds many named files and an index. The last 4 bytes give the
 * index start. Each index node has a 16-byte header and then a NUL-terminated name in 2-byte
 * little-endian chars. Files whose names lack "original" are read into memory while the index is
 * parsed; the rest are read from the open channel when ReadFile asks for them.
 */
package com.selnoro;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
public class SimplePack {
	/**
	 * offset and length are relative to the start of the asset, not to the underlying file.
	 */
	class PackEntry {
		public int offset;
		public int length;
	}
	Map<String, PackEntry> entries;
	FileChannel channel;
	int baseOffset;
	
	Map<String, byte[]> data;

	public SimplePack(AssetManager assets) throws IOException {
		entries = new HashMap<String, SimplePack.PackEntry>();
		data = new HashMap<String, byte[]>();
		AssetFileDescriptor afd = null;
		try {
			afd = assets.openFd("resource.jpg");
			// The asset can sit inside a larger file, so every read adds the descriptor's start
			// offset.
			baseOffset = (int) afd.getStartOffset();
			channel = afd.createInputStream().getChannel();
			int fileLength = (int) afd.getLength();
			
			// 文件末尾 4 字节为索引区的起始位置
			ByteBuffer intBuf = ByteBuffer.allocate(4);
        	channel.read(intBuf, fileLength - 4 + baseOffset);
        	intBuf.position(0);
        	int indexOffset = readInt(intBuf);
        	// Walks nodes until the index reaches the 4-byte trailer or a node reports size 0.
        	while(indexOffset < fileLength - 4){
        		ByteBuffer nodeBuffer = ByteBuffer.allocate(16);
        		channel.read(nodeBuffer, indexOffset + baseOffset);
        		nodeBuffer.position(0);
        		int entrySize = readInt(nodeBuffer);
        		if(entrySize == 0) break;
        		PackEntry entry = new PackEntry();
        		// Bytes 4 to 7 of the header are skipped; bytes 8 to 11 give the offset and 12 to
        		// 15 the length.
        		nodeBuffer.position(8);
        		entry.offset = readInt(nodeBuffer);
        		entry.length = readInt(nodeBuffer);
        		ByteBuffer nameBuffer = ByteBuffer.allocate(entrySize - 16);
        		channel.read(nameBuffer, indexOffset + 16 + baseOffset);
        		nameBuffer.position(0);
        		String fileName = "";
        		for(;;){
        			char c = this.readChar(nameBuffer);
        			if(c == 0) break;
        			fileName += c;
        		}
        		entries.put(fileName, entry);
        		indexOffset += entrySize;
        		// The nodes are followed by entrySize, so the index advances even when the data is
        		// not cached.
        		if(!fileName.contains("original")){
        			ByteBuffer dataBuffer = ByteBuffer.allocate(entry.length);
        			channel.read(dataBuffer, entry.offset + baseOffset);
        			data.put(fileName, dataBuffer.array());
        		}
        	}
		} catch (IOException e) {
			// Closes the channel before rethrowing, so a failed pack does not keep the file open.
			delete();
			throw e;
		}
	}
	
	/**
	 * Little-endian: bytes 10 00 00 00 give 16.
	 */
	private int readInt(ByteBuffer buffer){
		    return   ((int)(buffer.get() & 0x000000FF))
		    		| ((int)((buffer.get() & 0x000000FF)) << 8)
		    		| ((int)((buffer.get() & 0x000000FF)) << 16)
		    		| ((int)((buffer.get() & 0x000000FF)) << 24) ;
    }
	
	/**
	 * Two little-endian bytes form one char; bytes 41 00 give 'A'.
	 */
	private char readChar(ByteBuffer buffer){
	    return (char) ((buffer.get() & 0x000000FF)
	    		| ((buffer.get() & 0x000000FF) << 8));
	}
	
	public Set<String> GetFileNames(){
		return entries.keySet();
	}
	
	/**
	 * Cached names are served from memory and return null when unknown. Names with "original" are
	 * read from the channel each time and return null on an I/O error.
	 */
	public byte[] ReadFile(String fileName){
		if(!fileName.contains("original")){
			if(data.containsKey(fileName))
				return data.get(fileName);
			return null;
		}
		
		if(!entries.containsKey(fileName))
			return null;
		try{
			PackEntry entry = entries.get(fileName);
			ByteBuffer dataBuffer = ByteBuffer.allocate(entry.length);
			channel.read(dataBuffer, entry.offset + baseOffset);
			return dataBuffer.array();
		}catch(IOException ex){
			return null;
		}
	}
	
	public void delete() {
		try {
			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (IOException e) {
		}

	}

}
