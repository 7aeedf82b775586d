/*
 * Declares a class whose only method, handleFileUpload, has an empty body.
 */
package utils;

public class UploadFile {

    public void handleFileUpload() {
    }
}
