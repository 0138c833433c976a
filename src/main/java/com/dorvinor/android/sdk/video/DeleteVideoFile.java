package com.dorvinor.android.sdk.video;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

import java.io.File;
import java.io.IOException;

/**
 * This class handles the video file deletion
 */

public class DeleteVideoFile implements Runnable {

    private String fileName;

    /**
     * Call this method to delete video file
     * @param fileName name of the file that must be deleted
     */
    public static void delete(String fileName) {
        // Runs the deletion on a new thread, off the caller's; the file name is resolved inside
        // the app files directory by run().
        new Thread( new DeleteVideoFile(fileName)).start();
    }

    /**
     * DeleteVideoFile constructor
     * @param fileName name of the file that must be deleted
     */
    private DeleteVideoFile(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void run() {
        File filesDir = DorvinorSdkHelper.getContext().getFilesDir();
        // The file name is resolved relative to filesDir, so names containing ".." may point
        // outside it; the canonical check below rejects those.
        File file = new File(filesDir, this.fileName);
        try {
            String directoryPath = filesDir.getCanonicalPath();
            // The trailing separator stops a sibling such as "files2" matching the prefix "files".
            if (!directoryPath.endsWith(File.separator)) {
                directoryPath = directoryPath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(directoryPath)) return;
        } catch (IOException e) {
            // If the path cannot be resolved, nothing is deleted.
            return;
        }
        if(file.exists()) file.delete();
    }
}
