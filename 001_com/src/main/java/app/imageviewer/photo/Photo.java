package app.imageviewer.photo;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H\u0016\u00a8\u0006\u0006", d2 = {"Lcom/github/iielse/imageviewer/core/Photo;",
        "", "id", "", "subsampling", "", "imageviewer_release"}, mv = {1, 1, 15})
public interface Photo {

        final class PhotoDefaults {
            public static boolean subsamplingDefault(Photo photo) {
                return false;
            }
        }

        public long id();
    }
