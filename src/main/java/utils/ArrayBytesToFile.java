/*
 * Writes a byte array to a new temporary file named with the prefix GDocUrb and the suffix
 * _tmp.pdf. The constructor only creates the empty file and keeps a reference to the bytes.
 * convertToFile must run before getFile returns a file that holds them.
 */
package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ArrayBytesToFile {

    private byte[] bytes;
    private File myFile;

    public ArrayBytesToFile(byte[] bytes) {
        try {
            this.bytes = bytes;
            this.myFile = File.createTempFile("GDocUrb", "_tmp.pdf");
        } catch (IOException ex) {
            // If the temporary file cannot be created, the error is only logged and myFile stays
            // null.
            Logger.getLogger(ArrayBytesToFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void convertToFile() {
        // try-with-resources closes the stream even when the write fails; a write error is only
        // logged.
        try (FileOutputStream out = new FileOutputStream(myFile)) {
            out.write(this.bytes);
        } catch (IOException ex) {
            Logger.getLogger(ArrayBytesToFile.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public File getFile() {
        return myFile;
    }
}
