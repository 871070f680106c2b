/*
 * Builds a word trie from a hunspell .dic file. Stems of 3 to 9 letters drawn only from the fixed
 * alphabet are kept in sorted order, without duplicates. Every proper prefix is numbered as a
 * node, and a flat table records each node's child number for each letter. A per-node bitmask
 * records which letters end a word there. The trie is serialized and split into asset files, and a
 * per-letter count file is also written.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Remakes the word round's data from Debian's hunspell-tr: the dictionary assets word-N.trie (the
 * format WordDictionary.load reads, in segments of at most 1 MB for SegmentedInputStream) and the
 * letter weights res/raw/freq (for WeightedStringGenerator).
 * Run from the project folder: java -Dfile.encoding=UTF-8 tools/MakeDictionary.java [/usr/share/hunspell/tr_TR.dic]
 */
public class MakeDictionary {
    /**
     * A letter's index is both its column in the table and its bit in the flags; 29 letters fit in
     * an int.
     */
    private static final String ALPHABET = "abcçdefgğhıijklmnoöprsştuüvyz";
    private static final int SEGMENT = 1024 * 1024;

    public static void main(String[] args) throws IOException {
        Path dic = Path.of(args.length > 0 ? args[0] : "/usr/share/hunspell/tr_TR.dic");
        TreeSet<String> words = new TreeSet<>();
        for (String line : Files.readAllLines(dic, StandardCharsets.UTF_8)) {
            // Text before the first '/' is the stem; the affix flags after it are dropped. A
            // leading count line fails the alphabet test.
            String stem = line.split("/", 2)[0].trim();
            if (stem.length() >= 3 && stem.length() <= 9 && stem.chars().allMatch(c -> ALPHABET.indexOf(c) >= 0)) {
                words.add(stem);
            }
        }
        // A node for every proper prefix (the root is ""); a word sets its last letter's bit at
        // the node of the prefix before it.
        int width = ALPHABET.length();
        Map<String, Integer> nodes = new HashMap<>();
        nodes.put("", 0);
        for (String word : words) {
            for (int i = 1; i < word.length(); i++) {
                // Nodes are numbered by first appearance in sorted word order: for "ara", "a"
                // becomes 1 and "ar" becomes 2.
                nodes.putIfAbsent(word.substring(0, i), nodes.size());
            }
        }
        // Each node has width cells of 3 big-endian bytes holding a child number; 0 means no
        // child, since the root is never a child, so there can be at most 2^24 nodes.
        byte[] table = new byte[nodes.size() * width * 3];
        int[] flags = new int[nodes.size()];
        long[] weights = new long[width];
        for (Map.Entry<String, Integer> node : nodes.entrySet()) {
            String prefix = node.getKey();
            if (!prefix.isEmpty()) {
                // The cell is (parent node * width + letter index) * 3; for "ar", the parent "a"
                // is node 1 and 'r' has index 20, giving (1*29+20)*3 = 147.
                int cell = (nodes.get(prefix.substring(0, prefix.length() - 1)) * width
                        + ALPHABET.indexOf(prefix.charAt(prefix.length() - 1))) * 3;
                int child = node.getValue();
                table[cell] = (byte) (child >> 16);
                table[cell + 1] = (byte) (child >> 8);
                table[cell + 2] = (byte) child;
            }
        }
        for (String word : words) {
            // "ara" sets bit 0 ('a') at node "ar"; every letter of every kept word adds 1 to its
            // weight.
            flags[nodes.get(word.substring(0, word.length() - 1))] |= 1 << ALPHABET.indexOf(word.charAt(word.length() - 1));
            word.chars().forEach(c -> weights[ALPHABET.indexOf(c)]++);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // DataOutputStream writes big-endian ints and the letters as 2-byte UTF-16 chars.
            out.writeInt(width);
            out.writeChars(ALPHABET);
            out.writeInt(table.length);
            out.write(table);
            out.writeInt(flags.length);
            for (int flag : flags) {
                out.writeInt(flag);
            }
            // An empty CharMap: every letter stands for itself.
            out.writeInt(0);
        }
        byte[] data = bytes.toByteArray();
        Path assets = Path.of("src/main/assets");
        Files.createDirectories(assets);
        // Files are named word-0, word-1 and so on; only the last file can be shorter than
        // SEGMENT.
        for (int start = 0, index = 0; start < data.length; start += SEGMENT, index++) {
            Files.write(assets.resolve("word-" + index + ".trie"),
                    Arrays.copyOfRange(data, start, Math.min(data.length, start + SEGMENT)));
        }

        // The first line holds the letter count, followed by one "letter weight" line per letter
        // in alphabet order.
        StringBuilder freq = new StringBuilder().append(width).append('\n');
        for (int i = 0; i < width; i++) {
            freq.append(ALPHABET.charAt(i)).append(' ').append(weights[i]).append('\n');
        }
        Files.writeString(Path.of("src/main/res/raw/freq"), freq, StandardCharsets.UTF_8);
        System.out.println(words.size() + " words, " + nodes.size() + " nodes, " + data.length + " bytes");
    }
}
