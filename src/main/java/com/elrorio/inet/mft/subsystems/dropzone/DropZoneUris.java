/*
 * Turns a drop zone's IP address and zone name into a DropZoneId, a URI or a DropZoneVO. buildVo
 * makes the id and its URI, then copies the descriptor's account, directory, overwrite and create
 * flags, owner and branding name into the value object. The URI comes from formatting the id's
 * toString into uriTemplate, which the static block sets when the class loads.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.inet.mft.DropZoneDescriptor;
import com.elrorio.inet.mft.subsystems.dropzone.web.DropZoneVO;

import java.net.URI;

public class DropZoneUris {

    private static final String uriTemplate;
     /**
      * Public static flag that UploadTask reads before its copy and attribute loops.
      */
     public static boolean interrupted;


    private DropZoneUris() {
    }

    public static DropZoneVO buildVo( DropZoneDescriptor dropZoneDescriptor, String ipAddress){
        DropZoneId dropZoneId = fromDescriptor(dropZoneDescriptor, ipAddress);
        URI path = toUri(dropZoneId);


        return new DropZoneVO(dropZoneId, path, dropZoneDescriptor.getAccountName(),
                dropZoneDescriptor.getVirtualZoneDirectory(),dropZoneDescriptor.isCreateDirectoryIfNotExists(),
                dropZoneDescriptor.isOverwriteFileIfExists(), dropZoneDescriptor.getOwner(),
                dropZoneDescriptor.getUrlBrandingName()
        );
    }

    public static DropZoneId fromDescriptor(DropZoneDescriptor dropZoneDescriptor, String ipAddress) {
        return new DropZoneId(ipAddress, dropZoneDescriptor.getZoneName());
    }

    public static DropZoneId fromNames(String ipAddress, String zoneName) {
        return new DropZoneId(ipAddress, zoneName);
    }

    
    public static URI uriFromNames(String ipAddress, String zoneName) {
        return toUri(new DropZoneId(ipAddress, zoneName));
    }

    public static URI toUri(DropZoneId dropZoneId) {
        // URI.create throws IllegalArgumentException when the formatted text is not a valid URI;
        // normalize then removes "." segments and resolves ".." segments.
        URI uri = URI.create(String.format(uriTemplate, dropZoneId.toString()));
        return uri.normalize();
    }

    // decodes the XOR-encoded template
    static {
        // Position modulo 5 picks the XOR key from the cycle 81, 75, 11, 80, 10; the do-while body
        // runs once before its test, so it needs a non-empty literal.
        char[] cChar = "\176\057\171\077\172\053\044\145\065\045\164\070".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 10;
                    break;
            }
            cChar[i] = (char) (cChar[i] ^ key);
            i++;
        } while (i < cChar.length);
        uriTemplate = new String(cChar).intern();
    }
}
