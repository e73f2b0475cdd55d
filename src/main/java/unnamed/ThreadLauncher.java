/*
 * Runs an ActorBase's execute method off the calling thread: start spawns a new Thread that calls
 * run, which calls host.execute. If creating or starting that thread throws SecurityException,
 * scheduleFallback instead builds an executor by reflection and submits this object with zero
 * delay. If that also fails, it runs host.execute synchronously on the caller. The package-visible
 * worker and executor fields record which path was taken, and a string table filled at class load
 * supplies the class, field and method names used reflectively and the names of flags checked
 * through AppletUtils.isDisabled.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class ThreadLauncher implements Runnable {
    /**
     * Set once by the constructor; every execution path ends in host.execute().
     */
    private ActorBase host;
    static int[] constants;
    static String[] strings;

    /**
     * Holds the thread created in start, or the calling thread when scheduleFallback runs the work
     * inline.
     */
    Thread worker;
    /**
     * Set by scheduleFallback to the reflectively built executor, and reset to null when that path
     * fails.
     */
    Object executor;

    static {
        // Index table: constants[2] is 3 and constants[3] is 2, and the rest map i to i; the
        // string table must follow it because the helpers read these values.
        ThreadLauncher.constants = new int[10];
        ThreadLauncher.constants[0] = 0;
        ThreadLauncher.constants[1] = 1;
        ThreadLauncher.constants[2] = 3;
        ThreadLauncher.constants[3] = 2;
        ThreadLauncher.constants[4] = 4;
        ThreadLauncher.constants[5] = 5;
        ThreadLauncher.constants[6] = 6;
        ThreadLauncher.constants[7] = 7;
        ThreadLauncher.constants[8] = 8;
        ThreadLauncher.constants[9] = 9;
        // Nine slots, 0 to 8, each assigned once below.
        ThreadLauncher.strings = new String[ThreadLauncher.constants[9]];
        ThreadLauncher.strings[ThreadLauncher.constants[0]] = decodeXor("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[1]] = decodeXor("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[3]] = decodeXor("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[2]] = decodeXor("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[4]] = decryptDes("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[5]] = decryptWithKey("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[6]] = decryptDes("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[7]] = decryptWithKey("", "");
        ThreadLauncher.strings[ThreadLauncher.constants[8]] = decodeXor("", "");
    }

    /**
     * Uses the first constants[8] bytes (8) of the key digest as a DES key; the cipher mode comes
     * from constants[3], which is 2 in this class, the same value constants[2] gives in the other
     * classes. Any failure is printed and null returned.
     */
    private static String decryptDes(String encodedString, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyHash = md.digest(key.getBytes(StandardCharsets.UTF_8));

            byte[] truncatedKey = Arrays.copyOf(keyHash, ThreadLauncher.constants[8]);
            SecretKeySpec desKey = new SecretKeySpec(truncatedKey, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ThreadLauncher.constants[3], desKey);

            byte[] encryptedData = Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedData);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same flow with the whole digest as the key; exceptions are printed and null returned.
     */
    private static String decryptWithKey(String encryptedText, String key) {
        try {
            MessageDigest hasher = MessageDigest.getInstance("");
            byte[] keyHash = hasher.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec keySpec = new SecretKeySpec(keyHash, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(ThreadLauncher.constants[3], keySpec);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain a < b, used as the loop test in decodeXor.
     */
    private static boolean isLess(int a, int b) {
        if (a < b) {
            return true;
        } else {
            return false;
        }
    }

    // Schedules this task on a reflectively created executor; if that fails,
    // runs the host's work directly on the current thread.
    private void scheduleFallback() {
        try {
            // Builds the executor by loading the class named in slot 0 and calling its one-int
            // constructor with constants[1], which is 1.
            Class<?> scheduledExecutorClass = Class.forName(ThreadLauncher.strings[ThreadLauncher.constants[0]]);
            Class<?>[] constructorParamTypes = new Class<?>[ThreadLauncher.constants[1]];
            constructorParamTypes[ThreadLauncher.constants[0]] = int.class;
            Object[] constructorParams = new Object[ThreadLauncher.constants[1]];
            constructorParams[ThreadLauncher.constants[0]] = ThreadLauncher.constants[1];
            executor = scheduledExecutorClass.getConstructor(constructorParamTypes)
                    .newInstance(constructorParams);

            // Reads a static TimeUnit constant whose name is in slot 1, used as the unit of the
            // zero delay.
            Object timeUnit = TimeUnit.class.getField(ThreadLauncher.strings[ThreadLauncher.constants[1]])
                    .get(null);

            // Three parameter slots (constants[2] is 3), filled at indices 0, 1 and 2 through
            // constants[0], constants[1] and constants[3]: the task, a long delay of 0, and the
            // unit.
            Class<?>[] submitParamTypes = new Class<?>[ThreadLauncher.constants[2]];
            submitParamTypes[ThreadLauncher.constants[0]] = Runnable.class;
            submitParamTypes[ThreadLauncher.constants[1]] = long.class;
            submitParamTypes[ThreadLauncher.constants[3]] = TimeUnit.class;
            Object[] submitParams = new Object[ThreadLauncher.constants[2]];
            submitParams[ThreadLauncher.constants[0]] = this;
            submitParams[ThreadLauncher.constants[1]] = 0L;
            submitParams[ThreadLauncher.constants[3]] = timeUnit;
            // Calls the method named in slot 2 with this object as the task, so the executor's
            // thread later calls run and thus host.execute.
            executor.getClass()
                    .getMethod(ThreadLauncher.strings[ThreadLauncher.constants[3]], submitParamTypes)
                    .invoke(executor, submitParams);
        } catch (Exception e) {
            // Any failure on the reflective path, from class lookup to invocation, lands here; the
            // exception is printed only when the slot-3 flag is reported disabled.
            if (AppletUtils.isDisabled(ThreadLauncher.strings[ThreadLauncher.constants[2]])) {
                System.out.println("" + e);
            }

            // Clearing executor and pointing worker at the current thread records that the work
            // runs inline.
            executor = null;
            worker = Thread.currentThread();

            try {
                // Runs synchronously, so when reached from start, start does not return until
                // host.execute finishes.
                host.execute();
            } catch (Throwable throwable) {
                // Errors and unchecked exceptions propagate as they are; any other throwable is
                // unwound to its deepest cause and wrapped once in a RuntimeException.
                if (throwable instanceof Error) {
                    throw (Error) throwable;
                }

                if (throwable instanceof RuntimeException) {
                    throw (RuntimeException) throwable;
                }

                while (throwable.getCause() != null) {
                    throwable = throwable.getCause();
                }

                throw new RuntimeException(throwable);
            }
        }
    }

    @Override
    public final void run() {
        // Entry point for both the spawned thread and the executor.
        host.execute();
    }

    public ThreadLauncher(ActorBase host) {
        // No null check; a null host fails only when execute is first called.
        this.host = host;
    }

    /**
     * Base64-decodes s as UTF-8 and XORs char i with key char i modulo key length; index and i
     * advance together, so with a two-char key the chars use key chars 0, 1, 0, 1. Bad Base64
     * throws here, and an empty key with non-empty input throws ArithmeticException.
     */
    private static String decodeXor(String s, String t) {
        String decoded = new String(Base64.getDecoder()
                .decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder b = new StringBuilder();
        char[] keyChars = t.toCharArray();
        char[] bChars = decoded.toCharArray();

        int index = ThreadLauncher.constants[0];
        for (int i = ThreadLauncher.constants[0]; isLess(i, bChars.length); i++) {
            b.append((char) (bChars[i] ^ keyChars[index % keyChars.length]));
            index++;
        }

        return String.valueOf(b);
    }

    public final void start() {
        try {
            // The wrapper rethrows Errors and unchecked exceptions unchanged and wraps the root
            // cause of any other throwable in a RuntimeException, so the thread always ends with
            // an unchecked throwable.
            worker = new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        ThreadLauncher.this.run();
                    } catch (Throwable cause) {
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        } else if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        } else {
                            while (cause.getCause() != null) {
                                cause = cause.getCause();
                            }

                            throw new RuntimeException(cause);
                        }
                    }
                }
            });
            // If this throws SecurityException, worker still refers to the unstarted thread when
            // the fallback begins.
            worker.start();

            // Prints the slot-5 string when the slot-4 flag is reported disabled.
            if (AppletUtils.isDisabled(ThreadLauncher.strings[ThreadLauncher.constants[4]])) {
                System.out.println(ThreadLauncher.strings[ThreadLauncher.constants[5]]);
            }
        } catch (SecurityException e) {
            if (AppletUtils.isDisabled(ThreadLauncher.strings[ThreadLauncher.constants[6]])) {
                System.out.println("" + e);
            }

            // Only SecurityException from creating or starting the thread routes to the fallback;
            // other exceptions escape start.
            scheduleFallback();
        }
    }
}
