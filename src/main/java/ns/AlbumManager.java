package ns;

import android.content.Context;

import com.supo.applock.entity.AlbumInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The intruder photos: the image files in the app's external "album" folder.
 */
public class AlbumManager {

    private static final AlbumManager INSTANCE = new AlbumManager();

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    /** The photos, newest first; a photo is its own thumbnail. */
    public List<AlbumInfo> loadAlbums(Context context) {
        List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
        File[] files = context.getExternalFilesDir("album").listFiles();
        if (files == null) {
            return albums;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")) {
                albums.add(new AlbumInfo(file.getPath(), file.getPath()));
            }
        }
        return albums;
    }

    /** Deletes the files of the checked photos. */
    public void deleteAlbums(Context context, List<AlbumInfo> albums) {
        for (AlbumInfo info : albums) {
            if (info.isChecked()) {
                new File(info.getPath()).delete();
            }
        }
    }
}
