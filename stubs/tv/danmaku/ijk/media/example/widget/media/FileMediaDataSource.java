// Stand-in for ijkplayer's example app (tv.danmaku.ijk.media.example.widget.media): a local file as media bytes.
package tv.danmaku.ijk.media.example.widget.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private final long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mFileSize = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mFile.getFilePointer() != position) {
            mFile.seek(position);
        }
        if (size == 0) {
            return 0;
        }
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        return mFileSize;
    }

    /**
     * Here getSize still returns the file size after close. ijkplayer's example sets the size to 0
     * when it closes.
     */
    @Override
    public void close() throws IOException {
        if (mFile != null) {
            mFile.close();
            mFile = null;
        }
    }
}
