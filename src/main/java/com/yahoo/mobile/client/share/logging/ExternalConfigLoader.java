package com.yahoo.mobile.client.share.logging;

import android.content.Context;

import com.yahoo.mobile.client.share.storage.StorageUtils;
import com.yahoo.mobile.client.share.util.MapConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * Provides Log properties stored in an external file.
 */
public final class ExternalConfigLoader {
    /**
     * The properties for the object.
     */
    private static Properties properties = new Properties();

    /**
     * A single instance of this object.
     */
    private static volatile ExternalConfigLoader instance;

    /**
     * Constructs a new instance of the object.
     *
     * @param context
     *            The android.content.Context from which to load the properties.
     */
    private ExternalConfigLoader(final Context context) {
        // Loads into the static properties, so every construction replaces what was loaded before.
        loadConfig(context);
    }

    /**
     * Return the instance of this object.
     *
     * @param context
     *            The android.content.Context from which to load the properties.
     * @return The instance of this object.
     */
    public static ExternalConfigLoader getInstance(final Context context) {
        // With the volatile instance, the config is loaded once, using the first caller's context.
        // Contexts passed later are ignored.
        if (instance == null) {
            synchronized (ExternalConfigLoader.class) {
                if (instance == null) {
                    instance = new ExternalConfigLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the configuration information into this object. The <i>config.properties</i> file is read from the
     * <i>Debug</i> directory under the app's storage directory, or from {@link Context#getExternalFilesDir(String)}
     * if that directory can not be created. The file is only loaded if its signature can be verified.
     *
     * @param context
     *            The android.content.Context from which to load the properties.
     */
    private static void loadConfig(final Context context) {
        InputStream inputStream = null;

        try {
            // Cleared first, so a missing or unverified file leaves no properties from an earlier
            // load.
            properties.clear();

            if (Log.logLevel <= android.util.Log.INFO) {
                Log.info("ExternalConfig", (context == null ? "com.example.log" : context.getPackageName()) + ": "
                                + "Loading external properties");
            }

            // Resolve the debug directory
            final String debugPath;
            // With no context there is no directory, and the load ends at the file check below.
            if (context == null) {
                Log.error("DebugHelper", "Context is null in getDebugFilePath");
                debugPath = null;
            } else {
                // If the storage directory is null, the parent is null and "Debug" becomes a
                // relative path.
                final File debugDirectory = new File(StorageUtils.getStorageDir(context) != null
                        ? StorageUtils.getStorageDir(context).getAbsolutePath() : null, "Debug");
                // External files are used only when Debug neither exists nor can be created.
                if (!debugDirectory.exists() && !debugDirectory.mkdirs()) {
                    final File externalFilesDir = context.getExternalFilesDir(null);
                    if (externalFilesDir != null) {
                        debugPath = externalFilesDir.getPath();
                    } else {
                        debugPath = null;
                    }
                } else {
                    debugPath = debugDirectory.toString();
                }
            }

            // A null debugPath produces the relative path "null/config.properties".
            final String filePath = debugPath + "/config.properties";
            final File file = new File(filePath);

            if (!file.exists()) {
                // File probably doesn't exist
                if (Log.logLevel <= android.util.Log.INFO) {
                    Log.info("ExternalConfig", "No external config");
                }
                return;
            }

            boolean validSignature = false;

            // The key is the hex text of an X.509-encoded DSA public key. The file must be signed
            // with the matching private key.
            validSignature = verifySignature(
                    "308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a03818500028181009af11a1229615bd856b32b1e0bfc858b973bb5d677d8ee5b5dd3a06fca3331eadfbf92cb7263802de11c4d20bc7747113193274e2515c9b28ecd259d7ee89130bf865a54660f92f7bd3d70d01518e9c93be13ab86d858317a16934933999e43508e9565b5d733ae9ea855d2ee6444c6745a11d16fd4bd299a76eb611b00eb024",
                    file);

            // An unverified file is ignored entirely, and properties stay empty.
            if (!validSignature) {
                if (Log.logLevel <= android.util.Log.ERROR) {
                    Log.error("ExternalConfig", "The external config file could not be verified.");
                }
                return;
            }

            // The file is opened a second time for Properties, after verification has closed its
            // own reader.
            inputStream = new FileInputStream(filePath);
            properties.load(inputStream);

            // Every loaded key and value is logged at INFO.
            final Set<Object> keys = properties.keySet();
            final Iterator<Object> i = keys.iterator();
            while (i.hasNext()) {
                final Object k = i.next();
                if (Log.logLevel <= android.util.Log.INFO) {
                    Log.info("ExternalConfig", (context == null ? "com.example.log" : context.getPackageName()) + ": "
                                    + "k=" + k + ", v=" + properties.get(k));
                }
            }

        } catch (final IOException exc) {
            if (Log.logLevel <= android.util.Log.ERROR) {
                Log.errorWithThrowable("ExternalConfig", (context == null ? "com.example.log" : context.getPackageName()) + ": ", exc);
            }
        } finally {
            // The stream is closed whether loading succeeds or fails.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException exc) {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Called to verify the signature of the file content and return a value indicating if the signature is valid.
     *
     * @param key
     *            The key to use when verifying the file signature (not null or empty).
     * @param file
     *            The file to verify (not null).
     *
     * @return True if the file has been signed with the private key; otherwise, false.
     */
    private static boolean verifySignature(final String key, final File file) {
        boolean verified = false;

        // Thrown outside the try, so an empty key reaches the caller instead of returning false.
        if (MapConverter.isEmpty(key)) {
            throw new IllegalArgumentException("The key can not be null or empty.");
        }

        try {
            final List<KeyValuePair> contents = parseEntries(file);

            // A file with no '=' lines verifies as false.
            if (contents.size() != 0) {
                // Create a public key object based on the entries in the file
                final KeyFactory keyFactory = KeyFactory.getInstance("DSA");
                if (keyFactory != null) {
                    if (key.length() > 0) {
                        // Create the public key
                        final X509EncodedKeySpec ks = new X509EncodedKeySpec(MapConverter.hexToBytes(key));
                        final PublicKey publicKey = keyFactory.generatePublic(ks);

                        // Create the signature object
                        final Signature signature = Signature.getInstance("SHA1withDSA");

                        // Use the public key to create the object
                        signature.initVerify(publicKey);

                        verified = verifyEntries(contents, signature);
                    }
                }
            }
        } catch (final Exception e) {
            if (Log.logLevel <= android.util.Log.DEBUG) {
                Log.debug("ExternalConfig",
                                "config.properties ignored. Either the file does not exist or the signature is not valid!");
            }

        }

        return verified;
    }

    /**
     * Performs a signature verification on the entries in the specified list.
     *
     * @param contents
     *            The entries to verify (not null or empty).
     * @param signature
     *            The Signature to verify the content of the entries with (not null).
     *
     * @return True if the signature verifies successfully; otherwise, false.
     * @throws java.security.SignatureException
     *             Should the signature verification fail.
     * @throws java.io.IOException
     *             If the entries can not be parsed or read.
     */
    private static boolean verifyEntries(final List<KeyValuePair> contents, final Signature signature) throws IOException, SignatureException {
        boolean verified = false;
        byte[] signedData = null;

        // An empty list throws rather than verifying, so callers must check for entries first.
        if ((contents == null) || contents.isEmpty()) {
            throw new IllegalArgumentException("The contents object can not be null.");
        }
        MapConverter.isEmpty((String) null);
        if (signature == null) {
            throw new IllegalArgumentException("The Signature object can not be null.");
        }

        // Walk through each of the entries in the collection to verify it was signed with the public key
        for (final KeyValuePair entry : contents) {

            // The key should be sent as part of the "signed data"
            final String key = entry.key;

            // Update the signature with the key data
            signedData = MapConverter.isEmpty(key) ? null : key.getBytes(MapConverter.isEmpty((String) null) ? "UTF-8" : null);
            // Each entry is signed on its own. Verify resets the Signature, so the next update
            // starts fresh.
            signature.update(signedData);

            // Perform a verification of the entries
            verified = signature.verify(MapConverter.hexToBytes(entry.value));

            // If the verification on any one entry doesn't succeed, we return no success at the end
            if (!verified) {
                // A single failing entry makes the whole file unverified.
                break;
            }
        }

        return verified;
    }

    /**
     * Returns a collection of key=value pairs from the specified file.
     *
     * @param file
     *            The file to parse (not null).
     *
     * @return The collection of key=value pairs from the specified file.
     * @throws java.io.FileNotFoundException
     *             If the file can not be found.
     * @throws java.io.IOException
     *             If the file can not be read.
     */
    private static List<KeyValuePair> parseEntries(final File file) throws IOException, FileNotFoundException {
        final List<KeyValuePair> result = new ArrayList<KeyValuePair>();
        BufferedReader reader = null;

        // A null file yields an empty list, which verifySignature treats as unverified.
        if (file == null) {
            return result;
        }

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));

            String aLine;
            while ((aLine = reader.readLine()) != null) {
                // Any line containing '=' starts a new entry. The lowercasing does not change that
                // test.
                if (aLine.toLowerCase(Locale.US).contains("=")) {
                    final KeyValuePair kvp = new KeyValuePair(aLine);
                    result.add(kvp);

                } else {
                    // A line without "=" holds the signature of the previous entry
                    final KeyValuePair kvp = result.get(result.size() - 1);
                    // Blank lines are skipped. Any further line without '=' for the same entry is
                    // rejected.
                    if (!MapConverter.isEmpty(aLine)) {
                        if (kvp.value != null) {
                            throw new IOException("Unexpected line after the signature of an entry.");
                        }
                        // The first character of the signature line is dropped before it is stored
                        // as hex.
                        kvp.value = aLine.substring(1);
                        result.set(result.size() - 1, kvp);
                    }
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException exc) {
                    // Do nothing
                }
            }
        }

        return result;
    }

    /**
     * Reloads the configuration without a context.
     */
    @Deprecated
    protected ExternalConfigLoader() {
        // Reloads with no context, which always ends at the missing-file check.
        recoverFromBadValue();
    }

    /**
     * Reloads the configuration without a context and logs an error.
     */
    @Deprecated
    private static void recoverFromBadValue() {

        // Clears the shared static properties, so anything loaded earlier is lost.
        ExternalConfigLoader.loadConfig(null);

        Log.error("com.example.log", "Reloaded ECB with bad value.");

    }
}
