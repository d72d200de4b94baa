package cz.draviria.android.light.server;

/**
 * HTTP exception carrying status code and reason
 */
class HTTPException extends Exception {

    int statusCode;
    String reasonPhrase;

    HTTPException(int aStatusCode, String aReasonPhrase) {
        super();
        statusCode = aStatusCode;
        reasonPhrase = aReasonPhrase;
    }
}
