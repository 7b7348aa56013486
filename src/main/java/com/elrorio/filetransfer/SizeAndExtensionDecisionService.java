package com.elrorio.filetransfer;

import com.elrorio.util.Checks;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * This service determines compression eligibility based on two factors: the file's size and extension.
 * Compression decisions are based on a minimum file size and a list of file extensions. Any file
 * under the minimum size or with an extension listed will not be compressed.
 *
 */
public class SizeAndExtensionDecisionService implements CompressionDecisionService {
    
    public static final Long DEFAULT_COMPRESSION_MIN_FILE_SIZE = 10 * 1024 * 1024l;
    public static final String[] DEFAULT_COMPRESSION_EXCLUDED_EXTENSIONS = new String[]{
        ".zip", ".gz", ".tgz", ".bz2", ".tbz",
        ".tbz2", ".xz", ".txz", ".lz", ".lzma",
        ".lzo", ".z", ".7z", ".rar", ".cab",
        ".arj", ".ace", ".jar", ".war", ".ear",
        ".apk", ".sit", ".sitx", ".zipx", ".zst",
        ".pak", ".dmg", ".iso", ".deb", ".rpm",
        ".msi", ".jpg", ".jpeg", ".png", ".gif",
        ".webp", ".tif", ".tiff", ".heic", ".jp2",
        ".mp3", ".aac", ".ogg", ".oga", ".flac",
        ".wma", ".m4a", ".opus", ".mp4", ".m4v",
        ".avi", ".mov", ".mkv", ".wmv", ".flv",
        ".webm", ".mpg", ".mpeg", ".3gp", ".vob",
        ".docx", ".xlsx", ".pptx", ".odt", ".ods",
        ".odp", ".epub", ".pdf", ".swf", ".gpg",
        ".pgp", ".asc", ".enc", ".aes", ".kgb"
    };

    private final long minFileSize;

    private final List<String> excludedExtensions;

    private static final String[] messages = new String[]{
        "minFileSize must be positive",
        "SizeAndExtensionDecisionService{minFileSize=",
        ", excludedExtensions="
    };


    /**
     * This method instantiates a <tt>SizeAndExtensionDecisionService</tt> with
     * default settings. The default minimum file size is set to 10MB. The default
     * excluded extensions are those of {@link #DEFAULT_COMPRESSION_EXCLUDED_EXTENSIONS}.
     *
     * @return a new instance of the SizeAndExtensionDecisionService
     */
    public static SizeAndExtensionDecisionService defaultService() {
        return new SizeAndExtensionDecisionService(
            DEFAULT_COMPRESSION_MIN_FILE_SIZE,
            DEFAULT_COMPRESSION_EXCLUDED_EXTENSIONS
        );
    }

    /**
     * @param minFileSize the minimum file size in bytes that should be considered 
     *                    as a candidate for compression
     * @param excludedExtensions file extensions of files that should never be compressed
     */
    public SizeAndExtensionDecisionService(long minFileSize, List<String> excludedExtensions) {
        Checks.isTrue(minFileSize > 0, messages[0]);
        this.minFileSize = minFileSize;
        
        Checks.notNull(excludedExtensions);
        this.excludedExtensions = new LinkedList<String>();
        
        addExcludedExtensions(excludedExtensions);
    }

    /**
     * @param minFileSize the minimum file size in bytes that should be considered 
     *                    as a candidate for compression
     * @param excludedExtensions file extensions of files that should never be compressed
     */
    public SizeAndExtensionDecisionService(Long minFileSize, String ... excludedExtensions) {
        this(minFileSize.longValue(), Arrays.asList(excludedExtensions));
    }

    @Override
    public boolean shouldCompress(String filename, long fileSize) {
        return meetsMinimumSize(fileSize) && isExtensionAllowed(filename);
    }

    @Override
    public String toString() {
        return messages[1] + minFileSize + messages[2] + excludedExtensions +
            '}';
    }


    /**
     * Add a set of file extensions to prevent from compression.
     * They are stored upper-cased, so matching is case-insensitive.
     * 
     * @param extensions a set of file extensions to add, order is irrelevant
     */
    private void addExcludedExtensions(List<String> extensions) {
        for (String extension : extensions) {
            excludedExtensions.add(extension.toUpperCase());
        }
    }

    /**
     * Determines if the size of a file reaches 
     * the minimum configured size to be considered as a candidate 
     * for compression
     * 
     * @param fileSize the size to check
     * @return <tt>true</tt> when the size is at least the minimum size,
     *                          <tt>false</tt> otherwise
     */
    private boolean meetsMinimumSize(long fileSize) {
        return fileSize >= minFileSize;
    }

    /**
     * Determines if the file extension is not configured to be excluded 
     * from compression
     * 
     * @param filename the file name to check
     * @return <tt>true</tt> only when the file name does not end with any 
     *                       of the excluded extensions
     */
    private boolean isExtensionAllowed(String filename) {
        String upperCaseFilename = filename.toUpperCase();
        for (String extension : excludedExtensions) {
            if (upperCaseFilename.endsWith(extension)) {
                return false;
            }
        }
        return true;
    }


    // Decodes a masked string constant.
    private static String message(String contents) {
        return decodeString(prepareChars(contents));
    }

    private static char[] prepareChars(String string) {
        char[] chars = string.toCharArray();
        // Single-character strings carry an extra mask on their first character.
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x2c);
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        char[] decodedChars = decodeCharacters(chars);
        return new String(decodedChars).intern();
    }

    private static char[] decodeCharacters(char[] chars) {
        for (int charIndex = 0; charIndex < chars.length; charIndex++) {
            chars[charIndex] = (char)(chars[charIndex] ^ getMask(charIndex % 5));
        }
        return chars;
    }

    private static int getMask(int keyIndex) {
        int mask;
        switch (keyIndex) {
            case 0: {
                mask = 109;
                break;
            }
            case 1: {
                mask = 30;
                break;
            }
            case 2: {
                mask = 8;
                break;
            }
            case 3: {
                mask = 90;
                break;
            }
            default:
                mask = 44;
        }
        return mask;
    }
}
