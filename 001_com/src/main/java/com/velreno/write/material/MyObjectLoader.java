package com.velreno.write.material;

import com.velreno.write.material.core.ObjectLoader;
import com.velreno.write.material.exception.ObjectNotFoundException;
import com.velreno.write.material.impl.obj.ObjectHead;

import kotlin.Metadata;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Metadata(
   mv = {1, 1, 15},
   d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0019\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0001\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\u00032\u0006\u0010\n\u001a\u00020\u00032\u0006\u0010\u0002\u001a\u00020\u0003H\u0016J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\b\u001a\u00020\u0003H\u0016J\u0010\u0010\r\u001a\u00020\u000e2\u0006\u0010\b\u001a\u00020\u0003H\u0016J\u0010\u0010\u000f\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0003H\u0016\u00a8\u0006\u0010"},
   d2 = {"Lcom/velreno/write/material/MyObjectLoader;", "Lcom/velreno/write/material/core/ObjectLoader;", "dir", "", "parent", "(Ljava/lang/String;Lcom/velreno/write/material/core/ObjectLoader;)V", "addObject", "", "path", "findMaterialWithNameInDir", "name", "openInputStream", "Ljava/io/InputStream;", "openOutputStream", "Ljava/io/OutputStream;", "scan", "material"}
)
public final class MyObjectLoader extends ObjectLoader {
   @Override
   public void addObject(String path) {
      this.loadObjectByPath(path);
   }

   @Override
   public InputStream openInputStream(String path) {
      try {
         return new FileInputStream(path);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public OutputStream openOutputStream(String path) {
      try {
         return new FileOutputStream(path);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void scan(String path) {
      File file = new File(path);
      List dirList = new ArrayList();
      List fileList = new ArrayList();
      dirList.add(file);

      while(!dirList.isEmpty()) {
         File currentDir = (File)dirList.get(0);
         dirList.remove(0);
         File[] children = currentDir.listFiles();
         if(children != null) {
            for(File it : children) {
               if(it.isDirectory() && !fileList.contains(it)) {
                  dirList.add(it);
               }

               if(it.isFile() && Intrinsics.areEqual(FilesKt.getExtension(it), "obj")) {
                  String absolutePath = it.getAbsolutePath();
                  this.addObject(absolutePath);
               }
            }
         }
      }

   }

   @Override
   public String findMaterialWithNameInDir(String name, String dir) {
      File file = new File(dir);
      List dirList = new ArrayList();
      List fileList = new ArrayList();
      dirList.add(file);

      while(!dirList.isEmpty()) {
         File currentDir = (File)dirList.get(0);
         dirList.remove(0);
         File[] children = currentDir.listFiles();
         if(children != null) {
            for(File it : children) {
               if(it.isDirectory()) {
                  boolean visited = fileList.contains(it);
                  if(!visited) {
                     dirList.add(it);
                  }
               }

               if(it.isFile() && Intrinsics.areEqual(FilesKt.getExtension(it), "obj")) {
                  try {
                     // Lets javac accept the catch below; loadObjectById declares no checked exceptions.
                     if (false) {
                        throw (ObjectNotFoundException) null;
                     }
                     BaseMaterial material = this.loadObjectById(FilesKt.getNameWithoutExtension(it));
                     if(Intrinsics.areEqual(((ObjectHead)material.getHead()).getName(), name)) {
                        return material.getPath();
                     }
                  } catch (ObjectNotFoundException e) {
                     ;
                  }
               }
            }
         }
      }

      return null;
   }

   public MyObjectLoader(String dir, ObjectLoader parent) {
      super(dir, parent);
      this.scan(dir);
   }

   // Fills in the default for each argument whose bit is set in mask.
   public MyObjectLoader(String dir, ObjectLoader parent, int mask, DefaultConstructorMarker marker) {
      this(dir, (mask & 2) != 0 ? null : parent);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
