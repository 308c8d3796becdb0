/*
 * Orders contacts by sort letter, counting a null letter as "#" and placing "#" after every real
 * letter, then by the pinyin of the real name within one letter.
 */
package com.telvabex.fsw.view.ChooseCity;

import com.telvabex.fsw.pojo.ChooseLinkman;

import java.util.Comparator;

/**
 * 联系人按拼音排序：先按字母，同一字母内按姓名的拼音；没有字母的排在最后
 */
public class PinyinComparator implements Comparator<ChooseLinkman> {
    private final CharacterParser parser = CharacterParser.getInstance();

    @Override
    public int compare(ChooseLinkman o1, ChooseLinkman o2) {
        String letter1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String letter2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!letter1.equals(letter2)) {
            // "#" against any other letter sorts last, whichever side it is on.
            if ("#".equals(letter1)) {
                return 1;
            }
            if ("#".equals(letter2)) {
                return -1;
            }
            return letter1.compareTo(letter2);
        }
        // A null name becomes "" through getSelling, so it sorts before any name.
        return parser.getSelling(o1.getRealName()).compareTo(parser.getSelling(o2.getRealName()));
    }
}
