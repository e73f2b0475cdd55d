/*
 * Runs a command server that keeps a graph of named client nodes and answers text replies. The
 * constructor hands this object, as the CommandHandler, to a Scheduler together with constants[0]
 * (8000), and run() logs a start message and launches it. handle() matches the request's command
 * name against entries of the static string table and acts on the nodes map, where each node's
 * registry holds its linked names, a default name and an image. Links are kept two-way: linking
 * registers each node in the other, and removal strips the node from every neighbour first. Both
 * static tables must be filled before any instance runs, because every reply text comes from them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CommandProcessor extends BaseApplet implements CommandHandler {
    private final Scheduler server;
    private static String[] strings;
    /**
     * Index table read everywhere in place of literals: constants[1] to constants[3] are 0 to 2
     * and, from index 5 on, constants[k] is k − 2, so strings[constants[13]] reads strings[11].
     */
    private static int[] constants;

    static {
        // This block has to fill constants before the string table, since the decrypt helpers
        // themselves read constants[1], constants[3] and constants[10].
        constants = new int[42];
        constants[0] = 8000;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = -1;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
        constants[11] = 9;
        constants[12] = 10;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
        constants[18] = 16;
        constants[19] = 17;
        constants[20] = 18;
        constants[21] = 19;
        constants[22] = 20;
        constants[23] = 21;
        constants[24] = 22;
        constants[25] = 23;
        constants[26] = 24;
        constants[27] = 25;
        constants[28] = 26;
        constants[29] = 27;
        constants[30] = 28;
        constants[31] = 29;
        constants[32] = 30;
        constants[33] = 31;
        constants[34] = 32;
        constants[35] = 33;
        constants[36] = 34;
        constants[37] = 35;
        constants[38] = 36;
        constants[39] = 37;
        constants[40] = 38;
        constants[41] = 39;
        // constants[41] is 39, giving slots 0 to 38, and the calls below fill each of them once.
        strings = new String[constants[41]];
        strings[constants[1]] = decryptXor("", "");
        strings[constants[2]] = decryptAes("", "");
        strings[constants[3]] = decryptXor("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptXor("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[8]] = decryptAes("", "");
        strings[constants[9]] = decryptAes("", "");
        strings[constants[10]] = decryptXor("", "");
        strings[constants[11]] = decryptAes("", "");
        strings[constants[12]] = decryptDes("", "");
        strings[constants[13]] = decryptAes("", "");
        strings[constants[14]] = decryptDes("", "");
        strings[constants[15]] = decryptXor("", "");
        strings[constants[16]] = decryptAes("", "");
        strings[constants[17]] = decryptXor("", "");
        strings[constants[18]] = decryptAes("", "");
        strings[constants[19]] = decryptXor("", "");
        strings[constants[20]] = decryptAes("", "");
        strings[constants[21]] = decryptXor("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[23]] = decryptXor("", "");
        strings[constants[24]] = decryptXor("", "");
        strings[constants[25]] = decryptAes("", "");
        strings[constants[26]] = decryptAes("", "");
        strings[constants[27]] = decryptDes("", "");
        strings[constants[28]] = decryptDes("", "");
        strings[constants[29]] = decryptDes("", "");
        strings[constants[30]] = decryptDes("", "");
        strings[constants[31]] = decryptDes("", "");
        strings[constants[32]] = decryptAes("", "");
        strings[constants[33]] = decryptDes("", "");
        strings[constants[34]] = decryptDes("", "");
        strings[constants[35]] = decryptDes("", "");
        strings[constants[36]] = decryptDes("", "");
        strings[constants[37]] = decryptAes("", "");
        strings[constants[38]] = decryptAes("", "");
        strings[constants[39]] = decryptAes("", "");
        strings[constants[40]] = decryptDes("", "");
    }

    /**
     * Maps a client name to its registry; a name is present here only between its register command
     * and its remove command.
     */
    private final HashMap<String, UniqueNameRegistry> nodes;

    public CommandProcessor() {
        server = new Scheduler(this, constants[0]);
        nodes = new HashMap<>();
    }

    public static void main(String[] args) {
        new CommandProcessor().start(args);
    }

    @Override
    public void run() {
        // Headings and the start log come before launch(), and finish() runs only after launch()
        // returns.
        setHeading(strings[constants[1]]);
        setSubheading(strings[constants[2]]);
        log(String.format(strings[constants[3]], constants[0]));
        server.launch();
        finish();
    }

    /**
     * Replaces a node's image with one decoded from a request parameter, replying with a fixed
     * success or error text.
     */
    private String setDelegate(QueryString input) {
        String client = input.get(strings[constants[26]]);
        String encodedImage = input.get(strings[constants[27]]);
        if (!nodes.containsKey(client)) {
            return nodeNotFound(client);
        } else {
            try {
                nodes.get(client).delegate = ImageCodec.decodeImage(encodedImage);
                return strings[constants[28]];
            } catch (IllegalArgumentException e) {
                return strings[constants[29]] + "";
            }
        }
    }

    /**
     * Shared reply for any command that names an unknown client, with the name formatted into the
     * message.
     */
    private static String nodeNotFound(String client) {
        return String.format(strings[constants[38]], client) + "";
    }

    // Dispatches a request by its command name and returns the reply text.
    @Override
    public Object handle(QueryString input) {
        // The command name comes from input.content, while each branch reads its own parameters
        // through input.get().
        String command = input.content;
        log(input.toString());
        if (command.equals(strings[constants[13]])) {
            String clientNode = input.get(strings[constants[33]]);
            // Registering a name that already exists replies with an error and keeps the existing
            // registry, with its links and image, untouched.
            if (nodes.containsKey(clientNode)) {
                return strings[constants[34]] + "";
            } else {
                nodes.put(clientNode, new UniqueNameRegistry());
                return strings[constants[35]];
            }
        } else if (command.equals(strings[constants[12]])) {
            return setDelegate(input);
        } else if (command.equals(strings[constants[5]])) {
            return strings[constants[15]];
        } else if (command.equals(strings[constants[7]])) {
            String addedClient = input.get(strings[constants[18]]);
            String existingClient = input.get(strings[constants[19]]);
            // Both nodes must exist and differ before anything changes, so a rejected request
            // never leaves a half-made link.
            if (!nodes.containsKey(addedClient)) {
                return nodeNotFound(addedClient);
            } else if (!nodes.containsKey(existingClient)) {
                return nodeNotFound(existingClient);
            } else if (addedClient.equals(existingClient)) {
                return strings[constants[20]] + "";
            } else if (!nodes.get(addedClient).register(existingClient)) {
                return String.format(strings[constants[21]], addedClient, existingClient) + "";
            } else {
                nodes.get(existingClient).register(addedClient);
                return strings[constants[22]];
            }
        } else if (command.equals(strings[constants[6]])) {
            String clientToRemove = input.get(strings[constants[30]]);
            if (!nodes.containsKey(clientToRemove)) {
                return nodeNotFound(clientToRemove);
            } else {
                // Because links are two-way, each name in the removed node's set is still a key in
                // nodes, so nodes.get(client) finds a registry here.
                for (String client : nodes.get(clientToRemove).names) {
                    nodes.get(client).names.remove(clientToRemove);
                }

                // The node is dropped only after its neighbours have forgotten it, so no other set
                // keeps a name with no entry.
                nodes.remove(clientToRemove);
                return strings[constants[31]];
            }
        } else if (command.equals(strings[constants[9]])) {
            String interactionClient = input.get(strings[constants[17]]);
            if (nodes.containsKey(interactionClient)) {
                // Replies with the node's linked names in the set's own toString format.
                return nodes.get(interactionClient).names.toString();
            } else {
                return nodeNotFound(interactionClient);
            }
        } else if (command.equals(strings[constants[10]])) {
            String defaultObjectClient = input.get(strings[constants[23]]);
            String defaultObjectName = input.get(strings[constants[24]]);
            if (!nodes.containsKey(defaultObjectClient)) {
                return nodeNotFound(defaultObjectClient);
            } else {
                nodes.get(defaultObjectClient).defaultName = defaultObjectName;
                return strings[constants[25]];
            }
        } else if (command.equals(strings[constants[11]])) {
            String sendStateClient = input.get(strings[constants[36]]);
            if (nodes.containsKey(sendStateClient)) {
                return nodes.get(sendStateClient).defaultName;
            } else {
                return nodeNotFound(sendStateClient);
            }
        } else if (command.equals(strings[constants[8]])) {
            String queryClient = input.get(strings[constants[32]]);
            // Replies with the text "true" or "false" rather than an error for unknown names.
            return String.valueOf(nodes.containsKey(queryClient));
        } else if (command.equals(strings[constants[14]])) {
            String defaultImageClient = input.get(strings[constants[37]]);
            if (nodes.containsKey(defaultImageClient)) {
                return ImageCodec.encodeImage(nodes.get(defaultImageClient).delegate);
            } else {
                return nodeNotFound(defaultImageClient);
            }
        }
        // Any command matching no branch gets this formatted reply naming the command.
        return String.format(strings[constants[16]], command) + "";
    }

    /**
     * Hashes the key with MessageDigest, uses the whole digest as the key bytes, and runs the
     * Base64-decoded input through the Cipher. Any exception is printed and null is returned, so a
     * table slot can end up null.
     */
    private static String decryptAes(String input, String key) {
        String result = null;

        try {
            MessageDigest message = MessageDigest.getInstance("");
            byte[] keyBytes = message.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec decodeKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], decodeKey);

            result = new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // Decodes Base64, then XORs every character with the key repeated.
    private static String decryptXor(String input, String key) {
        // With key "ab", decoded characters at positions 0, 1, 2 and 3 are XORed with 'a', 'b',
        // 'a' and 'b', as p wraps through p % 2.
        byte[] bytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
        String decoded = new String(bytes, StandardCharsets.UTF_8);
        StringBuilder buf = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int p = constants[1];

        for (char ch : decoded.toCharArray()) {
            buf.append((char) (ch ^ keyChars[p % keyChars.length]));
            p++;
        }

        return String.valueOf(buf);
    }

    /**
     * Like decryptAes, but the digest is cut down before it becomes a DES key; failures print and
     * return null.
     */
    private static String decryptDes(String input, String key) {
        String result = null;

        try {
            MessageDigest message = MessageDigest.getInstance("");
            byte[] digest = message.digest(key.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 8 bytes of the digest (constants[10] is 8), the key length DES
            // takes.
            byte[] des24Buffer = Arrays.copyOf(digest, constants[10]);
            SecretKeySpec decodeKey = new SecretKeySpec(des24Buffer, "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(constants[3], decodeKey);
            result = new String(decipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
