/*
 * Serves a single accepted connection. run parses one request with HTTPRequest, maps its path to a
 * file under mRoot, and writes either the file or a plain-text error built from the HTTPException
 * raised along the way. The socket is closed in every outcome, and write failures are only logged.
 * HEAD gets the same headers as GET without the body.
 */
package cz.draviria.android.light.server;

import android.webkit.MimeTypeMap;

import cz.draviria.android.light.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class WorkerThread extends Thread {

    private static final boolean DEBUGMODE = false;

    /**
     * Owned by this worker: run closes it in its finally block, so each worker serves one request.
     */
    private Socket mSocket;
    private File mRoot;

    WorkerThread(Socket aSocket, File aRoot) {
        mSocket = aSocket;
        mRoot = aRoot;
    }

    public void run() {
        try {
            // parse request
            HTTPRequest request;
            try {
                request = HTTPRequest.createFrom(getInputStream());
                // This line is reached only when createFrom returned. Parse errors therefore skip
                // the file lookup and go straight to the error response.
                File requestedFile = getRequestedFile(request.requestPath);
                // have file, send it
                writeResponse(requestedFile, request.httpMethod == HTTPRequest.HTTPMethod.HEAD);
            }
            catch (HTTPException e) {
                writeResponse(e);
            }
        }
        finally {
            try {
                mSocket.close();
            }
            catch (IOException e) {
                // ignore
            }
        }
    }

    private InputStream getInputStream() throws HTTPException {
        try {
            return mSocket.getInputStream();
        }
        catch (IOException e) {
            throw new HTTPException(500, "Internal Server Error");
        }
    }

    private File getRequestedFile(String requestPath) throws HTTPException {
        // Request paths start with "/" and are placed under mRoot. With root "/", a request for
        // "/sdcard/a.txt" becomes "/sdcard/a.txt".
        File requestedFile = new File(mRoot, requestPath);
        boolean inRoot;
        try {
            inRoot = fileInRoot(requestedFile);
        }
        catch (IOException e) {
            throw new HTTPException(500, "Internal Server Error");
        }
        // The checks run in this order, so a path outside the root gets 403 before a 404 could
        // reveal whether it exists.
        if (!inRoot) {
            throw new HTTPException(403, "Forbidden");
        }
        else if (!requestedFile.exists()) {
            throw new HTTPException(404, "Not Found");
        }
        else if (!requestedFile.canRead()) {
            throw new HTTPException(403, "Forbidden");
        }
        else {
            return requestedFile;
        }
    }

    // true only for a path strictly below the root, after resolving "..", links and the like
    boolean fileInRoot(File aFile) throws IOException {
        // A relative file cannot be compared with the canonical root, so it counts as outside.
        if (!aFile.isAbsolute()) {
            return false;
        }
        String root = mRoot.getCanonicalPath();
        String path = aFile.getCanonicalPath();
        // Appending the separator keeps a sibling such as "/data2" from matching root "/data", and
        // the length test rejects the root itself. With root "/", the prefix stays "/".
        String prefix = root.endsWith(File.separator) ? root : root + File.separator;
        return path.startsWith(prefix) && path.length() > prefix.length();
    }

    // sends plain text error response
    private void writeResponse(HTTPException aHTTPException) {
        // The body is the status text, for example "404 Not Found". Its 13 characters equal its
        // byte count because these phrases are ASCII, giving Content-Length 13.
        String reason = aHTTPException.statusCode + " " + aHTTPException.reasonPhrase;
        String content = "HTTP/1.1 " + reason + "\r\n" +
                "Content-Type: text/plain\r\n" +
                "Content-Length: " + reason.length() + "\r\n" +
                "\r\n" +
                reason;
        OutputStream out;
        try {
            out = mSocket.getOutputStream();
            out.write(content.getBytes());
        }
        catch (IOException e) {
            // Errors are only logged here; run still closes the socket.
            Logger.e(e);
        }
    }

    // sends file
    private void writeResponse(File aFile, Boolean aHeaderOnly) {
        // Content-Length comes from aFile.length() before the body is read.
        String header = "HTTP/1.1 200 OK\r\n" +
                        "Content-Type: " + getContentType(aFile.getName()) + "\r\n" +
                        "Content-Length: " + aFile.length() + "\r\n" +
                        "\r\n";
        OutputStream out;
        try {
            out = mSocket.getOutputStream();
            out.write(header.getBytes());
            // HEAD stops after the header, which still carries the full Content-Length.
            if (!aHeaderOnly) {
                try (FileInputStream fis = new FileInputStream(aFile)) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Copies the file in 8 KB chunks until read reports end of file.
                    while ((bytesRead = fis.read(buffer)) > 0) {
                        out.write(buffer, 0, bytesRead);
                    }
                }
            }
        }
        catch (IOException e) {
            Logger.e(e);
        }
    }

    // returns content type by filename extension
    private String getContentType(String aFileName) {
        String extension;
        int pos = aFileName.lastIndexOf('.');
        // No dot, or a dot as the last character, means no extension, so "archive." and "README"
        // both get application/octet-stream.
        if (pos < 0 || pos + 1 >= aFileName.length()) {
            return "application/octet-stream";
        } else {
            extension = aFileName.substring(pos + 1);
        }
        // For "page.html" this looks up "html". Extensions the platform map does not know also
        // fall back to application/octet-stream.
        String contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }

}
