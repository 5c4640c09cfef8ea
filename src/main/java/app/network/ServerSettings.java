package app.network;

// The addresses the app talks to: one setting each, read here (a system property; the default is the original address)
public final class ServerSettings {

    // the API server, which also serves the revision material PDFs
    public static String server() {
        return System.getProperty("kcse.server", "http://203.0.113.10:3000");
    }

    // the second host the PDF links name
    public static String storage() {
        return System.getProperty("kcse.storage", "http://203.0.113.7:3000");
    }

    // the FCM send endpoint's base URL
    public static String fcm() {
        return System.getProperty("kcse.fcm", "https://fcm.googleapis.com/");
    }

    // the host the chat screen pings to check connectivity
    public static String pingHost() {
        return System.getProperty("kcse.ping", "www.google.com");
    }
}
