/*
 * Loads an optional config.properties file from the debug directory into a shared static
 * Properties table, but only after every signed entry passes a SHA1withDSA check against an
 * embedded public key. Loading runs once at class initialization and again on every load() call or
 * construction. Each run first clears earlier values, so an absent, unverified or unreadable file
 * leaves the table empty. Verification parses the file into entry and signature pairs and feeds
 * each entry to one Signature object. It rejects the file at the first mismatch.
 */
package com.yahoo.mobile.client.share.logging;

import com.yahoo.mobile.client.share.apps.ApplicationBase;
import com.yahoo.mobile.client.share.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class ExternalConfigBase {
    /**
     * Shared by every caller, and filled only from a file that passed verification.
     */
    private static Properties externalProperties = new Properties();

    static {
        load();
    }
    
    protected ExternalConfigBase() {
        
        load();
    }
    
    
    
    /**
     * Every early exit leaves the table cleared: a missing file, a failed check or an IOException.
     */
    public static void load() {

        // Force erasure of any previously loaded external properties
        externalProperties.clear();

        InputStream is = null;

        try {

            if (Log.logLevel <= 4)
                Log.info("ExternalConfig", "com.example.log." + ApplicationBase.getConfigValue("APP_ID") + ": Loading external properties");

            String externalConfigPath = DebugHelperBase.getDebugDirectory() + "/" + "config.properties";
            File configFile = new File(externalConfigPath);
            if (configFile.exists()) {
                
                // The file is only loaded when its DSA signatures match this X.509 encoded public key
                String publicKey = "308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a03818500028181009af11a1229615bd856b32b1e0bfc858b973bb5d677d8ee5b5dd3a06fca3331eadfbf92cb7263802de11c4d20bc7747113193274e2515c9b28ecd259d7ee89130bf865a54660f92f7bd3d70d01518e9c93be13ab86d858317a16934933999e43508e9565b5d733ae9ea855d2ee6444c6745a11d16fd4bd299a76eb611b00eb024";
                // The file is read twice: once to parse and check the signatures, and again below
                // by Properties.load, which runs only after a true result.
                if(!verifySignature(publicKey, configFile)) {
                    if (Log.logLevel <= 6)
                        Log.e("ExternalConfig", "The external config file could not be verified.");
                    return;
                }

                is = new FileInputStream(externalConfigPath);
                externalProperties.load(is);

                // At info level, every loaded key and value is written to the log.
                for (Object k: externalProperties.keySet()){
                    if (Log.logLevel <= 4)
                        Log.info("ExternalConfig", "com.example.log." + ApplicationBase.getConfigValue("APP_ID") + ": k=" + k + ", v=" + externalProperties.get(k));
                }
            }
            else {
                if (Log.logLevel <= 4)
                    Log.info("ExternalConfig", "No external config");
            }
        }
        catch (IOException e) {
            if (Log.logLevel <= 6)
                Log.error("ExternalConfig", "com.example.log." + ApplicationBase.getConfigValue("APP_ID") + ": ", e);
        }
        finally {
            if (is != null) {
                try { is.close(); } catch (IOException e) { }
            }
        }
    }
   
    /**
     * Every failure inside the try returns false instead of throwing, including an empty file, a
     * bad key encoding or an unmatched signature. Only an empty key throws, and that check comes
     * before the try.
     */
    private static boolean verifySignature(String key, File file)
    {
        if(Util.isEmpty(key)){
            throw new IllegalArgumentException("The key can not be null or empty.");
        }
        
        try{
            List<Content> contents = readContents(file);
            if(contents == null || contents.size() == 0){
                return false;
            }
            
            KeyFactory keyFactory = KeyFactory.getInstance("DSA");
            if(keyFactory == null)
            {
                return false;
            }
            
            if(key == null || key.length() <= 0)
            {
                return false;
            }
            
            // The hex string is turned into bytes and read as an X.509 encoded public key.
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Util.hexToBytes(key)));
            Signature signature = Signature.getInstance("SHA1withDSA");
            signature.initVerify(publicKey);
            // A null charset here means the entries are checked as UTF-8 bytes.
            boolean result = verifyContents(contents, null, signature);
            return result;
            
        }catch(Exception e){

            if (Log.logLevel <= 3)
                Log.debug("ExternalConfig", "config.properties ignored. Either the file does not exist or the signature is not valid!");
            return false;
        }
    }
    
    /**
     * All entries share one Signature object. Under the JCA, verify resets it to the state after
     * initVerify, so each signature covers only its own entry. For example, entries "a=1" and
     * "b=2" are checked as two separate signatures over those two lines.
     */
    private static boolean verifyContents(List<Content> contents, String charset, Signature signature) throws UnsupportedEncodingException, SignatureException
    {
        if(contents == null || contents.isEmpty()){
            throw new IllegalArgumentException("The contents object can not be null.");
        }
        if(Util.isEmpty(charset)){
            charset = "UTF-8";
        }
        if(signature == null){
            throw new IllegalArgumentException("The Signature object can not be null.");
        }
        for(Content c : contents)
        {
            // encode is given a null charset, so each entry line is hashed as its UTF-8 bytes
            // without a line terminator.
            signature.update(encode(c.getData(), null));
            if(!signature.verify(Util.hexToBytes(c.getSignature())))
            {
                // The loop stops at the first entry that fails, so later entries are never
                // checked.
                return false;
            }
        }
        return true;
    }
    
    /**
     * Any line containing '=' starts a new entry. A following non-empty line without '=' becomes
     * that entry's signature. A null file yields an empty list, and verifySignature treats an
     * empty list as a failed check.
     */
    private static List<Content> readContents(File file) throws IOException
    {
        List<Content> contents = new ArrayList<Content>();
     
        if(file == null){
            return contents;
        }
        
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
            
            String line = "";
            while( (line = reader.readLine()) != null)
            {
                if(line.toLowerCase(Locale.US).contains("="))
                {
                    contents.add(new Content(line, null));
                }else{
                    // A line without '=' carries the signature of the preceding entry
                    Content lastContent = contents.get(contents.size()-1);
                    if(!Util.isEmpty(line)){
                        // The first character of the signature line is dropped, e.g. "-3a4b"
                        // stores "3a4b". Any further line without '=' for the same entry is rejected.
                        if(lastContent.getSignature() != null){
                            throw new IOException("Unexpected line after the signature of an entry.");
                        }
                        lastContent.setSignature(line.substring(1));
                        contents.set(contents.size()-1, lastContent);
                    }
                }
            }
        }finally{
            if(reader != null){
                try { reader.close(); } catch (IOException e) { }
            }
        }
        
        return contents;
    }
    
    /**
     * Returns null for empty text. An empty or null charset falls back to UTF-8.
     */
    private static byte[] encode(String text, String charset) throws UnsupportedEncodingException
    {
        return Util.isEmpty(text) ? null 
                : text.getBytes(Util.isEmpty(charset) ? "UTF-8" : charset);
    }
}
