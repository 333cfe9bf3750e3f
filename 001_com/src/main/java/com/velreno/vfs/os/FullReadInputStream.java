package com.velreno.vfs.os;

import kotlin.Metadata;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@Metadata(
   d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0012\n\u0002\b\u0003\n\u0002\u0010\t\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J \u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u0006H\u0016J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\fH\u0016\u00a8\u0006\u000e",
   d2 = {"Lcom/velreno/vfs/os/FullReadInputStream;", "Ljava/io/FilterInputStream;", "in", "Ljava/io/InputStream;", "(Ljava/io/InputStream;)V", "read", "", "b", "", "off", "len", "skip", "", "n", "vfs_release"},
   mv = {1, 5, 1},
   xi = 48
)
public class FullReadInputStream extends FilterInputStream {
   public FullReadInputStream(InputStream in) {
      super(in);
   }

   // Keeps reading until len bytes are filled or the underlying stream ends.
   @Override
   public int read(byte[] b, int off, int len) throws IOException {
      byte[] tmp = new byte[8192];
      int total = 0;

      while(total < len) {
         int cnt = this.in.read(tmp, 0, Math.min(len - total, tmp.length));
         if (cnt == -1) {
            if (total == 0) {
               total = -1;
            }
            break;
         }

         System.arraycopy(tmp, 0, b, total + off, cnt);
         total += cnt;
      }

      return total;
   }

   @Override
   public long skip(long n) throws IOException {
      long total;
      long i;
      for(i = 0L; i < n; i += total) {
         total = this.in.skip(n - i);
         if (total == 0L) {
            break;
         }
      }

      return i;
   }
}
