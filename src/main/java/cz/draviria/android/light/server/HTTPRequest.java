/*
 * Reads the header of one HTTP request from a stream and extracts its method and request path.
 * createFrom runs three steps in a fixed order: readFrom fills mBuffer and sets mHeaderLength,
 * parseMethod checks the first bytes of that buffer, and parseRequestURI relies on httpMethod to
 * know where the path begins. Every failure surfaces as an HTTPException whose status code the
 * caller can send back. Only GET and HEAD are recognised, and nothing after the request target is
 * examined.
 */
package cz.draviria.android.light.server;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

class HTTPRequest {

    enum HTTPMethod {
        GET,
        HEAD
    }

    // temporary CRLF reading state
    private enum CRLFState {
        NONE,
        CR,
        CRLF,
        CRLFCR
    }

    /**
     * Holds the raw header. Its 8192-byte size is the largest header accepted, and a request that
     * fills it without a blank line gets 413.
     */
    private byte[] mBuffer = new byte[8192];
    /**
     * Number of header bytes before the terminating blank line, or all bytes read if the stream
     * ended first.
     */
    private int mHeaderLength = 0;

    // request fields
    HTTPMethod httpMethod;
    String requestPath;

    //
    //  Static Methods
    //
    static HTTPRequest createFrom(InputStream aFromStream) throws HTTPException {
        HTTPRequest request = new HTTPRequest();
        request.readFrom(aFromStream);
        request.parseMethod();
        request.parseRequestURI();
        return request;
    }

    //
    //  Private Methods
    //

    // read request header to buffer
    private void readFrom(InputStream aFromStream) throws HTTPException {
        int idx = 0;
        int read;
        // Tracks how much of the CR LF CR LF sequence has just been seen, so the terminator is
        // found even when it is split across two reads.
        CRLFState crlf = CRLFState.NONE;

        while (idx < mBuffer.length) {
            try {
                read = aFromStream.read(mBuffer, idx, mBuffer.length - idx);
            } catch (IOException e) {
                throw new HTTPException(500, "Internal Server Error");
            }
            // End of stream or a zero-byte read ends the header with whatever has arrived, so a
            // request without a blank line is still parsed.
            if (read <= 0) {
                // all data read
                mHeaderLength = idx;
                return;
            }
            // search for CRLF CRLF
            for (int i = idx; i < idx + read; i++) {
                byte ch = mBuffer[i];
                switch (crlf) {
                    case NONE:
                        if (ch == '\r') {
                            crlf = CRLFState.CR;
                        }
                        break;
                    case CR:
                        if (ch == '\n') {
                            crlf = CRLFState.CRLF;
                        } else if (ch == '\r') {
                            // A second CR restarts the match at CR rather than discarding it, so
                            // "\r\r\n\r\n" still ends the header.
                            crlf = CRLFState.CR;
                        } else {
                            crlf = CRLFState.NONE;
                        }
                        break;
                    case CRLF:
                        if (ch == '\r') {
                            crlf = CRLFState.CRLFCR;
                        } else {
                            crlf = CRLFState.NONE;
                        }
                        break;
                    case CRLFCR:
                        if (ch == '\n') {
                            // i is already an absolute buffer index
                            mHeaderLength = i - 3;
                            return;
                        } else if (ch == '\r') {
                            crlf = CRLFState.CR;
                        } else {
                            crlf = CRLFState.NONE;
                        }
                        break;
                }
            }
            idx += read;
        }
        throw new HTTPException(413, "Payload Too Large");
    }

    // parse HTTP method from request
    private void parseMethod() throws HTTPException {
        // Five bytes is the longest prefix the method checks inspect, "HEAD " being the longer
        // token with its space.
        if (mHeaderLength < 5) {
            throw new HTTPException(400, "Bad Request");
        }
        if ((mBuffer[0] == 'G') && (mBuffer[1] == 'E') && (mBuffer[2] == 'T') && (mBuffer[3] == ' ')) {
            httpMethod = HTTPMethod.GET;
        } else if ((mBuffer[0] == 'H') && (mBuffer[1] == 'E') && (mBuffer[2] == 'A') && (mBuffer[3] == 'D') &&
                (mBuffer[4] == ' ')) {
            httpMethod = HTTPMethod.HEAD;
        } else {
            // Any other method, including lower-case "get", is answered with 405.
            throw new HTTPException(405, "Method Not Allowed");
        }
    }

    // parse only absolute path URI
    private void parseRequestURI() throws HTTPException {
        String uri;
        int begin;
        int end;

        switch (httpMethod) {
            case GET:
                // The path starts right after the method token and its single space.
                begin = 4;
                break;
            case HEAD:
                begin = 5;
                break;
            default:
                throw new HTTPException(501, "Not Implemented");
        }
        if (mBuffer[begin] != '/') {
            throw new HTTPException(400, "Bad Request");
        }
        // The target ends at the first space inside the header, and the search never runs past
        // mHeaderLength.
        for (end = begin + 1; end < mHeaderLength; end++) {
            if (mBuffer[end] == ' ') {
                uri = new String(mBuffer, begin, end - begin);
                // Uri parsing separates the path from any query, so "/a/b.txt?x=1" yields
                // "/a/b.txt".
                Uri uriObj = Uri.parse(uri);
                requestPath = uriObj.getPath();
                if (requestPath == null) {
                    throw new HTTPException(400, "Bad Request");
                }
                return;
            }
        }
        // Reached when no space follows the target within the header, whether the target is very
        // long or the request line lacks a version.
        throw new HTTPException(414, "URI Too Long");
    }

}
