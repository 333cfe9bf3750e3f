package com.velreno.write.material;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u001b\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0005\u00a8\u0006\u0006"},
   d2 = {"Lcom/velreno/write/material/DataLengthOutOfBoundsException;", "Ljava/lang/Exception;", "dataName", "", "message", "(Ljava/lang/String;Ljava/lang/String;)V", "material"}
)
public final class DataLengthOutOfBoundsException extends Exception {
   public DataLengthOutOfBoundsException(String dataName, String message) {
      super(message);
   }

   // Fills in the default for each argument whose bit is set in mask.
   public DataLengthOutOfBoundsException(String dataName, String message, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : dataName,
            (mask & 2) != 0 ? "the " + ((mask & 1) != 0 ? "" : dataName) + " data length out of bounds" : message);
   }

   public DataLengthOutOfBoundsException(String dataName) {
      this(dataName, (String)null, 2, (DefaultConstructorMarker)null);
   }

   public DataLengthOutOfBoundsException() {
      this((String)null, (String)null, 3, (DefaultConstructorMarker)null);
   }
}
