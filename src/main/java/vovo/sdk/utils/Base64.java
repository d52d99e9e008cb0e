/*
 * Standard Base64 with '+', '/' and '=' padding. encode packs each group of three bytes into 24
 * bits and writes four characters, padding the last group. decode looks each character up in
 * codes, skips anything outside the alphabet, and emits a byte whenever eight bits have built up.
 */
package vovo.sdk.utils;

public class Base64
{
    /**
     * Index 64 is the padding character.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /**
     * Reverse lookup by the low byte of a character: its 6-bit value, or -1 if it is not a Base64
     * digit.
     */
    private static byte[] codes    = new byte[256];
    
    static
    {
        for (int i = 0; i < 256; i++)
        {
            codes[i] = -1;
        }

        for (int i = 'A'; i <= 'Z'; i++)
        {
            codes[i] = (byte) (i - 'A');
        }
        for (int i = 'a'; i <= 'z'; i++)
        {
            codes[i] = (byte) (26 + i - 'a');
        }
        for (int i = '0'; i <= '9'; i++)
        {
            codes[i] = (byte) (52 + i - '0');
        }
        codes['+'] = 62;
        codes['/'] = 63;
    }

    /**
     * Encodes a byte array into a Base64 char array.
     * 
     * @param array
     *            The array to code.
     * @return The char array.
     */
    public static char[] encode(byte[] array)
    {
        // Rounds up to whole 4-character groups: 4 bytes give (4+2)/3*4 = 8 chars.
        char[] result = new char[(array.length + 2) / 3 * 4];
        int rindex = 0;
        int index = 0;
        boolean finish = false;
        while (!finish)
        {
            int left = array.length - index;
            int dataBits = 0;
            if (left > 2)
                dataBits = ((array[index++] & 255) << 8 | array[index++] & 255) << 8 | array[index++] & 255;
            else if (left == 2)
            {
                // Two leftover bytes sit in the top 16 of the 24 bits; e.g. 0x4D 0x61 gives
                // 0x4D6100, written as TWE=.
                dataBits = ((array[index++] & 255) << 8 | array[index++] & 255) << 8;
                finish = true;
            }
            else if (left == 1)
            {
                dataBits = (array[index++] & 255) << 8 << 8;
                finish = true;
            }
            else
            {
                // Reached when the length is a multiple of three, so nothing more is written;
                // empty input returns an empty array.
                finish = true;
                break;
            }

            // Characters are filled from last to first, six bits at a time. With 2 leftover bytes
            // the fourth is '='; with 1, the third and fourth are.
            result[rindex + 3] = alphabet[left > 2 ? dataBits & 63 : 64];

            dataBits >>= 6;
            result[rindex + 2] = alphabet[left > 1 ? dataBits & 63 : 64];

            dataBits >>= 6;
            result[rindex + 1] = alphabet[dataBits & 63];

            dataBits >>= 6;
            result[rindex + 0] = alphabet[dataBits & 63];

            rindex += 4;
        }
        return result;
    }

    /**
     * Decodes a base64 encoded char array into the bytes it represents.
     * 
     * @param data
     *            The char array to decode.
     * @return Decoded data as a byte array.
     */
    public static byte[] decode(char[] data)
    {
        // Expected size is three bytes per four characters, minus one per trailing '='; TWE= gives
        // 3 - 1 = 2.
        int len = (data.length + 3) / 4 * 3;
        if (data.length > 0 && data[data.length - 1] == '=')
            --len;
        if (data.length > 1 && data[data.length - 2] == '=')
            --len;
        byte[] out = new byte[len];
        int shift = 0; // # of excess bits stored in accum
        int accum = 0; // excess bits
        int index = 0;
        for (int ix = 0; ix < data.length; ix++)
        {
            int value = codes[data[ix] & 0xFF]; // ignore high byte of char
            if (value >= 0)
            {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // For TWE=, T adds 6 bits. W makes 12, emits 0x4D and leaves 4. E makes 10, emits
                // 0x61 and leaves 2.
                if (shift >= 8)
                {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }

        // Input without padding, or with skipped characters such as whitespace, yields a count
        // other than len and ends in this Error.
        if (index != out.length)
            throw new Error("miscalculated data length!");
        return out;
    }
}
