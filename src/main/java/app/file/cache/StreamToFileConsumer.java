/*
 * Writes a finished encoded image result to a new file in the app cache directory, and reports
 * progress, failure and completion. The constructor fixes the file name, and onNewResult copies
 * the buffer into it before calling onFileSaved. The volatile finished flag stops progress reports
 * once the copy succeeds or the load fails. Progress and failure reports go through the callback
 * of FileSaver.SaveSubscriber, so each instance must be that subclass or the casts throw
 * ClassCastException.
 */
package app.file.cache;

import android.content.Context;

import com.facebook.common.memory.PooledByteBuffer;

import datasource.ImageDataSource;
import datasource.ResultSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import memory.ByteBufferInputStream;

import streams.StreamUtils;

public abstract class StreamToFileConsumer extends ResultSubscriber<r4.a_2<PooledByteBuffer>> {
   public static int counter;
   public volatile boolean finished;
   public final File file;

   public StreamToFileConsumer(Context context) {
      File dir = context.getCacheDir();
      String prefix = System.currentTimeMillis() + "_";
      int count;
      synchronized(StreamToFileConsumer.class) {
         // The static counter is bumped under the class lock, so two consumers built in the same
         // millisecond still get distinct names. For example, time 5000 and count 3 give the file
         // name 5000_3.
         count = ++counter;
      }

      prefix = prefix + count;
      this.file = new File(dir, prefix);
   }

   @Override
   public final void onProgressUpdate(ImageDataSource progress) {
      if (!this.finished) {
         // Progress is a fraction that is scaled and then truncated, so 0.456 is reported as 45.
         int percent = (int)(progress.getProgress() * 100.0F);
         ((FileSaver.SaveSubscriber) this).callback.onProgress(percent);
      }

   }

   @Override
   public final void onFailure(ImageDataSource dataSource) {
      this.finished = true;
      // The throwable reported here is a new RuntimeException with the message onFailureImpl, not
      // the data source's own failure.
      RuntimeException throwable = new RuntimeException("onFailureImpl");
      FileSaver.SaveSubscriber subscriber = (FileSaver.SaveSubscriber) this;
      throwable.printStackTrace();
      subscriber.callback.onFail(throwable);
   }

   @Override
   public final void onNewResult(ImageDataSource dataSource) {
      // Intermediate results are skipped, and only the final result is written. A null final
      // result writes nothing and reports neither success nor failure.
      if (!dataSource.isFinished()) {
         return;
      }

      r4.a_2<PooledByteBuffer> resultRef = (r4.a_2)dataSource.getResult();
      ByteBufferInputStream encodedImage = null;
      FileOutputStream os = null;

      try {
         if (resultRef != null) {
            try {
               encodedImage = new ByteBufferInputStream((PooledByteBuffer)resultRef.h());
               os = new FileOutputStream(this.file);
               StreamUtils.copy(encodedImage, os);
               this.finished = true;
               this.onFileSaved(this.file);
            } catch (IOException e) {
               FileSaver.SaveSubscriber subscriber = (FileSaver.SaveSubscriber) this;
               e.printStackTrace();
               subscriber.callback.onFail(e);
            }
         }
      } finally {
         // This runs on every path, including an IOException. The result reference and both
         // streams are passed to their cleanup calls even when they are still null.
         r4.a_2.g(resultRef);
         StreamUtils.closeInput(encodedImage);
         StreamUtils.closeOutput(os);
      }
   }

   public abstract void onFileSaved(File file);
}
