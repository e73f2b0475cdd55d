package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class RemoteLogStream extends PrintStream {

    private static int[] codes;
    private static String[] strings;
    private InputStream input;
    private String label;
    private String clientName;
    OutputStream out;
    Socket socket;

    private static SimpleDateFormat timestampFormat;

    static {
        codes=new int[20];
        codes[0]=25;
        codes[1]=0;
        codes[2]=1;
        codes[3]=2;
        codes[4]=3;
        codes[5]=4;
        codes[6]=5;
        codes[7]=6;
        codes[8]=10;
        codes[9]=255;
        codes[10]=7;
        codes[11]=8;
        codes[12]=9;
        codes[13]=11;
        codes[14]=32;
        codes[15]=45;
        codes[16]=12;
        codes[17]=-1;
        codes[18]=13;
        codes[19]=14;
        strings = new String[codes[19]];
        strings[codes[1]]=aesDecrypt("","");
        strings[codes[2]]=desDecrypt("","");
        strings[codes[3]]=desDecrypt("","");
        strings[codes[4]]=aesDecrypt("","");
        strings[codes[5]]=xorDecode("","");
        strings[codes[6]]=aesDecrypt("","");
        strings[codes[7]]=aesDecrypt("","");
        strings[codes[10]]=desDecrypt("","");
        strings[codes[11]]=xorDecode("","");
        strings[codes[12]]=xorDecode("","");
        strings[codes[8]]=xorDecode("","");
        strings[codes[13]]=xorDecode("","");
        strings[codes[16]]=desDecrypt("","");
        strings[codes[18]]=aesDecrypt("","");
        RemoteLogStream.timestampFormat = new SimpleDateFormat(strings[codes[18]], Locale.US);
    }

    private static String desDecrypt(String encodeBase64, String key) {
        try {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(digestOfPassword, codes[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(codes[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodeBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String aesDecrypt(String encodeBase64, String key) {
        try {
            byte[] digestOfPassword = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(digestOfPassword, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(codes[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodeBase64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * decode with xor key
     *
     * @param encodeBase64 encode with xor key
     * @param key          xor key
     * @return decode string
     */
    private static String xorDecode(String encodeBase64, String key) {
        String encode = new String(Base64.getDecoder().decode(encodeBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] k = key.toCharArray();
        for (int i = codes[1], j = codes[1]; lessThan(i, encode.toCharArray().length); i++, j++) {
            sb.append((char) (encode.toCharArray()[i] ^ (k[j % k.length])));
        }
        return sb.toString();
    }

    private static boolean greaterThan(int a, int b) {
        if (a > b) {
            return true;
        }
        return false;
    }

    private static boolean notEqual(int a, int b) {
        if (a != b) {
            return true;
        }
        return false;
    }

    private static boolean lessThan(int a, int b) {
        if (a < b) {
            return true;
        }
        return false;
    }

    private void expectReply(String expected) {
        try {
            String reply = strings[codes[16]];
            int b;
            // read one line, up to end of stream or newline
            while (notEqual(b = input.read(), codes[17]) && notEqual(b, codes[8])) {
                reply = reply + ((char) b);
            }
            if (expected != null) {
                if (!reply.startsWith(expected)) {
                    throw new WrappedException("" + reply);
                }
            }
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    public RemoteLogStream(final String host, final String clientName, String label) {
        super(new NullOutputStream());
        try {
            this.clientName = clientName;
            this.label = label;
            this.socket = new Socket(host, codes[0]);
            this.out = new BufferedOutputStream(this.socket.getOutputStream());
            this.input = new BufferedInputStream(this.socket.getInputStream());
            expectReply(strings[codes[1]]);
            println("" + InetAddress.getLocalHost().getHostName());
            expectReply(strings[codes[2]]);
            println("" + this.clientName);
            expectReply(strings[codes[3]]);
            StringTokenizer stringTokenizer = new StringTokenizer(label, strings[codes[4]]);
            while (stringTokenizer.hasMoreTokens()) {
                println("" + stringTokenizer.nextToken());
                expectReply(strings[codes[5]]);
            }
            println(strings[codes[6]]);
            expectReply(strings[codes[7]]);
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    public final void writeHeader(String namePrefix, String extraLine) {
        println("" + this.label);
        if (namePrefix != null && namePrefix.length() != 0) {
            int hasNotLetterOrDigit = codes[1];
            for (int i = codes[1]; lessThan(i, namePrefix.length()); i++) {
                char ch;
                if (notEqual((ch = namePrefix.charAt(i)), codes[14]) && notEqual(ch, codes[15]) && Character.isJavaIdentifierPart(ch) == false) {
                    hasNotLetterOrDigit = codes[2];
                    break;
                }
            }
            if (hasNotLetterOrDigit != 0) {
                this.clientName = ("" + namePrefix + "" + this.clientName + "");
            }
            else {
                this.clientName = namePrefix + "" + this.clientName + "";
            }
        }
        println("" + this.clientName);
        if (extraLine != null && extraLine.length() != 0) {
            println("" + extraLine);
        }
        println("" + RemoteLogStream.timestampFormat.format(new Date()));
    }

    @Override
    public final boolean checkError() {
        return codes[1] != 0;
    }

    @Override
    public final void flush() {
        try {
            this.out.flush();
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public final void println() {
        try {
            this.out.write(codes[8]);
            this.out.flush();
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public final void println(final char[] array) {
        this.print(array);
        this.println();
    }

    @Override
    public final void print(final char[] array) {
        this.print(new String(array));
    }

    @Override
    public final void print(final long n) {
        this.print("" + n);
    }

    @Override
    public final void print(final double n) {
        this.print("" + n);
    }

    @Override
    public final void println(final char c) {
        this.print(c);
        this.println();
    }

    @Override
    public final void print(final char c) {
        this.print("" + c);
    }

    @Override
    public final void write(final int b) {
        try {
            if (greaterThan(b, codes[9])) {
                throw new WrappedException(strings[codes[10]]);
            }
            this.out.write(b);
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public final void println(final int n) {
        this.print(n);
        this.println();
    }

    @Override
    public final void print(final int n) {
        this.print("" + n);
    }

    @Override
    public final void println(final long n) {
        this.print(n);
        this.println();
    }

    @Override
    public final void println(final double n) {
        this.print(n);
        this.println();
    }

    @Override
    public final void print(final float n) {
        this.print("" + n);
    }

    @Override
    public final void println(final float n) {
        this.print(n);
        this.println();
    }

    @Override
    public final void print(final Object o) {
        this.print("" + o);
    }

    @Override
    public final void println(final Object o) {
        this.print(o);
        this.println();
    }

    @Override
    public final void print(final String s) {
        try {
            for (int i = codes[1]; lessThan(i, s.length()); i++) {
                char ch;
                if (greaterThan((ch = s.charAt(i)), codes[9])) {
                    throw new WrappedException(strings[codes[12]]);
                }
                this.out.write(ch);
            }
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public final void println(final String s) {
        this.print(s);
        this.println();
    }

    @Override
    public final void close() {
        try {
            try {
                println(strings[codes[8]]);
                expectReply(strings[codes[13]]);
            } finally {
                this.out.close();
                this.socket.close();
            }
        } catch (IOException ex) {
            throw new WrappedException(ex);
        }
    }

    @Override
    public final void print(final boolean b) {
        this.print("" + b);
    }

    @Override
    public final void println(final boolean b) {
        this.print(b);
        this.println();
    }
}
