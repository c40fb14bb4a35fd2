/*
 * Converts text one character at a time. getSelling keeps ASCII as is, passes every other
 * character to spell, and appends either the syllable or the original character. spell gets the
 * character's two-byte GB2312 code from gb2312Code and rejects codes outside FIRST_CODE to
 * LAST_CODE. It then binary-searches CODES for the last entry not above the code, and that index
 * picks the syllable from SPELLS. The class keeps no state, so the single INSTANCE from
 * getInstance serves every caller.
 */
package com.pelvatix.supplychain.base.util;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese characters into pinyin without tones (e.g. "北京" to "beijing") so that text can
 * be searched by its spelling. Covers the 3755 level-1 characters of GB2312, which GB2312 orders
 * by pinyin: a character's code falls between the first codes of its syllable and the next one.
 * Other characters are kept as they are.
 */
public class CharacterParser {

    /**
     * GB2312 code (high byte * 256 + low byte - 65536) of the first level-1 character of each
     * syllable in SPELLS.
     */
    private static final int[] CODES = {
            -20319, -20317, -20304, -20295, -20292, -20283, -20265, -20257, -20242, -20230,
            -20051, -20036, -20032, -20026, -20002, -19990, -19986, -19982, -19976, -19805,
            -19786, -19775, -19774, -19763, -19756, -19751, -19746, -19741, -19739, -19728,
            -19725, -19715, -19540, -19531, -19525, -19515, -19500, -19484, -19479, -19467,
            -19289, -19288, -19281, -19275, -19270, -19263, -19261, -19249, -19243, -19242,
            -19238, -19235, -19227, -19224, -19218, -19212, -19038, -19023, -19018, -19006,
            -19003, -18996, -18977, -18961, -18952, -18783, -18774, -18773, -18763, -18755,
            -18741, -18735, -18731, -18722, -18710, -18697, -18696, -18526, -18518, -18501,
            -18490, -18478, -18463, -18448, -18447, -18446, -18239, -18237, -18231, -18220,
            -18211, -18201, -18184, -18183, -18181, -18012, -17997, -17988, -17970, -17964,
            -17961, -17950, -17947, -17931, -17928, -17922, -17759, -17752, -17733, -17730,
            -17721, -17703, -17701, -17697, -17692, -17683, -17676, -17496, -17487, -17482,
            -17468, -17454, -17433, -17427, -17417, -17202, -17185, -16983, -16970, -16942,
            -16915, -16733, -16708, -16706, -16689, -16664, -16657, -16647, -16474, -16470,
            -16465, -16459, -16452, -16448, -16433, -16429, -16427, -16423, -16419, -16412,
            -16407, -16403, -16401, -16393, -16220, -16216, -16212, -16205, -16202, -16187,
            -16180, -16171, -16169, -16158, -16155, -15959, -15958, -15944, -15933, -15920,
            -15915, -15903, -15889, -15878, -15707, -15701, -15667, -15661, -15659, -15652,
            -15640, -15631, -15625, -15454, -15448, -15436, -15435, -15419, -15416, -15408,
            -15394, -15385, -15377, -15375, -15369, -15363, -15362, -15183, -15180, -15165,
            -15158, -15153, -15150, -15149, -15144, -15143, -15141, -15140, -15139, -15128,
            -15121, -15119, -15117, -15110, -15109, -14941, -14937, -14933, -14929, -14928,
            -14926, -14922, -14921, -14914, -14908, -14902, -14894, -14889, -14882, -14873,
            -14871, -14857, -14678, -14674, -14670, -14668, -14663, -14654, -14645, -14630,
            -14594, -14429, -14407, -14399, -14384, -14379, -14368, -14355, -14353, -14345,
            -14170, -14159, -14151, -14149, -14145, -14140, -14137, -14135, -14125, -14123,
            -14122, -14112, -14109, -14099, -14097, -14094, -14092, -14090, -14087, -14083,
            -13917, -13914, -13910, -13907, -13906, -13905, -13896, -13894, -13878, -13870,
            -13859, -13847, -13831, -13658, -13611, -13601, -13406, -13404, -13400, -13398,
            -13395, -13391, -13387, -13383, -13367, -13359, -13355, -13343, -13340, -13329,
            -13326, -13318, -13147, -13138, -13120, -13107, -13096, -13095, -13091, -13076,
            -13068, -13063, -13060, -12888, -12875, -12871, -12860, -12858, -12852, -12849,
            -12838, -12831, -12829, -12812, -12802, -12607, -12597, -12594, -12585, -12556,
            -12359, -12346, -12320, -12300, -12120, -12099, -12089, -12074, -12067, -12058,
            -12039, -11867, -11861, -11847, -11831, -11798, -11781, -11604, -11589, -11536,
            -11358, -11340, -11339, -11324, -11304, -11097, -11077, -11067, -11055, -11052,
            -11045, -11041, -11038, -11024, -11020, -11019, -11018, -11014, -10838, -10832,
            -10815, -10800, -10790, -10780, -10764, -10587, -10544, -10533, -10519, -10331,
            -10329, -10328, -10322, -10315, -10309, -10307, -10296, -10281, -10274, -10270,
            -10262, -10260, -10256, -10254
    };

    /**
     * Parallel to CODES: SPELLS[i] is the syllable for codes from CODES[i] up to just below
     * CODES[i + 1]. Both arrays hold 394 entries and must keep the same length and order, and
     * CODES must stay ascending for the binary search to work.
     */
    private static final String[] SPELLS = {
            "a", "ai", "an", "ang", "ao", "ba", "bai", "ban", "bang", "bao",
            "bei", "ben", "beng", "bi", "bian", "biao", "bie", "bin", "bing", "bo",
            "bu", "ca", "cai", "can", "cang", "cao", "ce", "ceng", "cha", "chai",
            "chan", "chang", "chao", "che", "chen", "cheng", "chi", "chong", "chou", "chu",
            "chuai", "chuan", "chuang", "chui", "chun", "chuo", "ci", "cong", "cou", "cu",
            "cuan", "cui", "cun", "cuo", "da", "dai", "dan", "dang", "dao", "de",
            "deng", "di", "dian", "diao", "die", "ding", "diu", "dong", "dou", "du",
            "duan", "dui", "dun", "duo", "e", "en", "er", "fa", "fan", "fang",
            "fei", "fen", "feng", "fo", "fou", "fu", "ga", "gai", "gan", "gang",
            "gao", "ge", "gei", "gen", "geng", "gong", "gou", "gu", "gua", "guai",
            "guan", "guang", "gui", "gun", "guo", "ha", "hai", "han", "hang", "hao",
            "he", "hei", "hen", "heng", "hong", "hou", "hu", "hua", "huai", "huan",
            "huang", "hui", "hun", "huo", "ji", "jia", "jian", "jiang", "jiao", "jie",
            "jin", "jing", "jiong", "jiu", "ju", "juan", "jue", "jun", "ka", "kai",
            "kan", "kang", "kao", "ke", "ken", "keng", "kong", "kou", "ku", "kua",
            "kuai", "kuan", "kuang", "kui", "kun", "kuo", "la", "lai", "lan", "lang",
            "lao", "le", "lei", "leng", "li", "lia", "lian", "liang", "liao", "lie",
            "lin", "ling", "liu", "long", "lou", "lu", "luan", "lue", "lun", "luo",
            "ma", "mai", "man", "mang", "mao", "me", "mei", "men", "meng", "mi",
            "mian", "miao", "mie", "min", "ming", "miu", "mo", "mou", "mu", "na",
            "nai", "nan", "nang", "nao", "ne", "nei", "nen", "neng", "ni", "nian",
            "niang", "niao", "nie", "nin", "ning", "niu", "nong", "nu", "nuan", "nue",
            "nuo", "o", "ou", "pa", "pai", "pan", "pang", "pao", "pei", "pen",
            "peng", "pi", "pian", "piao", "pie", "pin", "ping", "po", "pu", "qi",
            "qia", "qian", "qiang", "qiao", "qie", "qin", "qing", "qiong", "qiu", "qu",
            "quan", "que", "qun", "ran", "rang", "rao", "re", "ren", "reng", "ri",
            "rong", "rou", "ru", "ruan", "rui", "run", "ruo", "sa", "sai", "san",
            "sang", "sao", "se", "sen", "seng", "sha", "shai", "shan", "shang", "shao",
            "she", "shen", "sheng", "shi", "shou", "shu", "shua", "shuai", "shuan", "shuang",
            "shui", "shun", "shuo", "si", "song", "sou", "su", "suan", "sui", "sun",
            "suo", "ta", "tai", "tan", "tang", "tao", "te", "teng", "ti", "tian",
            "tiao", "tie", "ting", "tong", "tou", "tu", "tuan", "tui", "tun", "tuo",
            "wa", "wai", "wan", "wang", "wei", "wen", "weng", "wo", "wu", "xi",
            "xia", "xian", "xiang", "xiao", "xie", "xin", "xing", "xiong", "xiu", "xu",
            "xuan", "xue", "xun", "ya", "yan", "yang", "yao", "ye", "yi", "yin",
            "ying", "yo", "yong", "you", "yu", "yuan", "yue", "yun", "za", "zai",
            "zan", "zang", "zao", "ze", "zei", "zen", "zeng", "zha", "zhai", "zhan",
            "zhang", "zhao", "zhe", "zhen", "zheng", "zhi", "zhong", "zhou", "zhu", "zhua",
            "zhuai", "zhuan", "zhuang", "zhui", "zhun", "zhuo", "zi", "zong", "zou", "zu",
            "zuan", "zui", "zun", "zuo"
    };

    /**
     * Equals CODES[0]; a code below it has no syllable, so the character is left unconverted.
     */
    private static final int FIRST_CODE = -20319;
    /**
     * Upper bound of the accepted range. Codes above it make spell return null, and so does the 0
     * that gb2312Code returns on failure. Codes from the last CODES entry up to this bound map to
     * the last syllable.
     */
    private static final int LAST_CODE = -10247;

    /**
     * Built when the class loads. The constructor does nothing and no field changes afterwards.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The text with every level-1 GB2312 character replaced by its pinyin; null stays null.
     */
    public String getSelling(String text) {
        if (text == null) {
            return null;
        }
        // The result can be longer than the input, since one character can become up to six
        // letters, as in "zhuang".
        StringBuilder builder = new StringBuilder();
        // Walks UTF-16 units one at a time; an empty string gives an empty result.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Characters below 128 skip the encoding step entirely, so letters and digits already
            // in the text pass through unchanged: "A1" stays "A1".
            String spell = ch < 128 ? null : spell(ch);
            // null means no syllable was found, so the original character is kept in its place.
            if (spell != null) {
                builder.append(spell);
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Returns the syllable, or null when the character has no level-1 code.
     */
    private static String spell(char ch) {
        // Negative for any two-byte code, 0 for anything else.
        int code = gb2312Code(ch);
        // Rejects codes outside the level-1 range before searching. The level-2 characters, whose
        // codes follow level 1, are rejected here. So the search always starts with CODES[0] <=
        // code, and its answer is a real syllable.
        if (code < FIRST_CODE || code > LAST_CODE) {
            return null;
        }
        // Last syllable whose first code is not above the character's code.
        int low = 0;
        // The answer always lies within [low, high], and CODES[low] <= code holds from the start.
        int high = CODES.length - 1;
        while (low < high) {
            // Rounds up, because with a rounded-down mid, low = mid would stall once high = low +
            // 1. For example, with low 4 and high 5, mid is 5: either low becomes 5, or high
            // becomes 4, and the loop ends.
            int mid = (low + high + 1) >>> 1;
            // An entry equal to code counts as a match, so the first character of a syllable maps
            // to that syllable, not the one before.
            if (CODES[mid] <= code) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // Here low == high, the index of the last entry not above code.
        return SPELLS[low];
    }

    private static int gb2312Code(char ch) {
        try {
            // Encodes the single character; getBytes with a charset name declares
            // UnsupportedEncodingException, which is handled below.
            byte[] bytes = String.valueOf(ch).getBytes("GB2312");
            // Any result other than two bytes gets 0, which lies above LAST_CODE, so spell rejects
            // it and the character is kept.
            if (bytes.length != 2) {
                return 0;
            }
            // & 0xff turns each signed byte into 0 to 255 before combining them, and subtracting
            // 65536 gives the negative form used in CODES. For example, bytes 0xB0 and 0xA1 give
            // 176 * 256 + 161 - 65536 = -20319, which is FIRST_CODE.
            return (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff) - 65536;
        } catch (UnsupportedEncodingException e) {
            // Returns the same 0 as a wrong length, so without the charset every non-ASCII
            // character is left unconverted.
            return 0;
        }
    }
}
