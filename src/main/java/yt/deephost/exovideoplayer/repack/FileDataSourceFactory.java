/*
 * Wraps one FileDataSource as a DataSource.Factory whose createDataSource returns that same
 * instance on every call, never a new one.
 */
package yt.deephost.exovideoplayer.repack;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public final class FileDataSourceFactory implements DataSource.Factory {
    private FileDataSource source;

    public FileDataSourceFactory(FileDataSource url) {
        this.source = url;
    }

    @Override
    public DataSource createDataSource() {
        return this.source;
    }
}
