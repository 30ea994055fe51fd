/*
 * Fixed-size circular byte buffer. put copies a whole array in at writeIndex and wraps to the
 * start when needed; get copies a requested count out from readIndex. Equal indices mean empty,
 * and both indices reset to 0 whenever a get drains the buffer, which keeps the next write
 * contiguous. Neither call blocks: each moves the full amount or returns false or null.
 */
package cn.v6.garnetro.v6streamer.codec;

/**
 * <p>自定义的循环区域 ，以字节为单位 。 </p>
 */
public class AreaBuffer {

    public static final String TAG = "AreaBuffer";

    /**
     * Capacity is fixed at construction; no call grows it.
     */
    private byte[] buffer = null;
    private int writeIndex;
    private int readIndex;

    public AreaBuffer(int bufferSize) {
        buffer = new byte[bufferSize];
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Returns null when fewer than size bytes are stored. In the wrapped case with length 10,
     * readIndex 8, writeIndex 2 and size 3, two bytes come from 8..9 and one from 0, and readIndex
     * becomes 1.
     */
    public byte[] get(int size) {
        byte[] data = new byte[size];
        if (readIndex < writeIndex) {
            if (size <= writeIndex - readIndex) {
                System.arraycopy(buffer, readIndex, data, 0, size);
                readIndex += size;
                if (readIndex == writeIndex) {
                    writeIndex = readIndex = 0;
                }
            } else {
                return null;
            }
        } else if (readIndex > writeIndex){ // 1,2
            if (size <= buffer.length - readIndex){
                System.arraycopy(buffer,readIndex,data,0,size);
                readIndex += size;
                if (readIndex == writeIndex) {
                    readIndex = writeIndex = 0;
                }
            }else if (size <= buffer.length - readIndex + writeIndex){
                System.arraycopy(buffer,readIndex,data,0,buffer.length-readIndex);
                System.arraycopy(buffer,0,data,buffer.length-readIndex,size-(buffer.length-readIndex));
                readIndex = size-(buffer.length - readIndex);
                if (readIndex == writeIndex) {
                    readIndex = writeIndex = 0;
                }
            }else {
                return null;
            }
        } else {
            return null;
        }

        return data;
    }

    public boolean put(byte[] data) {

        // Refuses the write when only a one-byte gap separates the write position from the read
        // position.
        if (writeIndex + 1 == readIndex){
            return false;
        }

        if (readIndex == writeIndex) {
            if (readIndex == 0) {
                // Into an empty buffer at index 0, data must be strictly shorter than the
                // capacity, so writeIndex never comes back around to equal readIndex.
                if (data.length < buffer.length) {
                    System.arraycopy(data, 0, buffer, 0, data.length);
                    writeIndex = data.length;
                } else
                    return false;
            }
            return true;
        }

        if (readIndex < writeIndex) {
            // Free space is the capacity minus the stored bytes, and the strict less-than keeps
            // one byte free so a full buffer never looks empty. With length 10, readIndex 3 and
            // writeIndex 8, 5 bytes are free; a 4-byte put writes 2 bytes at 8..9 and 2 at 0..1,
            // leaving writeIndex at 2.
            if (data.length < readIndex - writeIndex + buffer.length) {
                if (data.length < buffer.length - writeIndex) {
                    System.arraycopy(data, 0, buffer, writeIndex, data.length);
                    writeIndex += data.length;
                } else {                        // 需要分割
                    System.arraycopy(data, 0, buffer, writeIndex, buffer.length - writeIndex);
                    System.arraycopy(data, buffer.length - writeIndex, buffer, 0, data.length - (buffer.length - writeIndex));
                    writeIndex = data.length - (buffer.length - writeIndex);
                }
                return true;
            } else {
                return false;
            }
        }

        if (readIndex > writeIndex) {
            if (data.length < readIndex - writeIndex) {
                System.arraycopy(data, 0, buffer, writeIndex, data.length);
                writeIndex += data.length;
            } else {
                return false;
            }
        }

        return true;
    }
}
