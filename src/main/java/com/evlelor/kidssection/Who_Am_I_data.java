/*
 * Holds fixed quiz data as public static arrays. It has word choices for the Hindi and English
 * image-matching rounds and number choices for the maths counting rounds, each paired with an
 * answer array of the same length. Row r of a choices table goes with entry r of its check array,
 * whose value is a column index into that row. The maths set adds math_count_show, and in every
 * one of its rows the checked option equals the shown number: row 0 checks index 3, which is
 * option "3", and its show value is 3.
 */
package com.evlelor.kidssection;

public class Who_Am_I_data {

    /**
     * 16 rows of four choices each; check_hindi_match has 16 entries, each in the range 0 to 3.
     */
    public static String[][] hindi_match_array_num = {
        { "कार", "गुब्बारे", "पक्षी", "पतंग" },
        { "तरबूज", "सेब", "गुब्बारे", "मछली" },
        { "तरबूज", "पक्षी", "बादल", "अंडा" },
        { "घर", "पक्षी", "छाता", "जहाज" },
        { "कार", "अंगूर", "पेड़", "छाता" },
        { "कुत्ता", "सेब", "तरबूज", "बादल" },
        { "बादल", "पेड़", "पक्षी", "मछली" },
        { "घोड़ा", "जहाज", "कुत्ता", "पेड़" },
        { "कुत्ता", "अंडा", "तितली", "घर" },
        { "टोपी", "कार", "बिल्ली", "मछली" },
        { "बिल्ली", "आम", "जहाज", "अंगूर" },
        { "तरबूज", "घर", "तितली", "पेड़" },
        { "आम", "घड़ी", "जहाज", "घोड़ा" },
        { "पेड़", "तितली", "पक्षी", "कार" },
        { "पक्षी", "घड़ी", "छाता", "घर" },
        { "मछली", "छाता", "अंगूर", "घड़ी" } };


    /**
     * 27 rows of four choices each, matched one to one with the 27 entries of check_english_match;
     * row 0 with answer 3 selects "Apple".
     */
    public static String[][] english_match_array_num = {
        {"Elephant", "Watch", "Dog", "Apple"}, {"Cat", "Dog", "Fish", "Mango"},
        {"Zebra", "Cat", "Dog", "Apple"}, {"Butterfly", "Kite", "Carrot", "Bat"},
        {"Owl", "Queen", "Goat", "Fox"}, {"Tiger", "Kite", "Zebra", "Net"},
        {"Egg", "Tap", "Bottle", "Sun"}, {"Grapes", "Butterfly", "Wheel", "Lock"},
        {"Hut", "Frog", "Rose", "Pen"}, {"Wheel", "Ice-Cream", "Lamp", "Nest"},
        {"Cat", "Kite", "Door", "Owl"}, {"Zebra", "Watch", "Dog", "Apple"},
        {"Mango", "Spider", "Bird", "Fish"}, {"Monkey", "Bird", "Carrot", "Jug"},
        {"Baby", "Rose", "Goat", "Fox"}, {"Kite", "Baby", "Owl", "Kite"},
        {"Tree", "Yacht", "Bird", "Watch"}, {"Bus", "Watch", "Umbrella", "Apple"},
        {"Lion", "Hat", "Fish", "Spider"}, {"Dolphin", "Parrot", "Dog", "Fish"},
        {"Baby", "Spider", "Goat", "Van"}, {"Dolphin", "X-mas", "Yacht", "Kite"},
        {"Mango", "Spider", "Fish", "Football"}, {"Watch", "Apple", "Rose", "Egg"},
        {"Bird", "Hat", "Yacht", "Mango"}, {"Tiger", "Rose", "Goat", "Kite"},
        {"Tree", "Carrot", "Dolphin", "Star"},};

    public static int[] check_hindi_match = {3, 2, 0, 1, 0, 1, 0, 2, 1, 3, 3, 1, 2,
    0, 2, 3};

    public static int[] check_english_match = {3, 1, 1, 0, 1, 3, 3, 0, 0, 1, 1, 0, 3, 3, 1,
    2, 3, 2, 0, 1, 3, 1, 0, 3, 2, 1, 0};


    /*
     * For maths count category
     */

    public static String[][] math_count_options = {
        {"2", "5", "1", "3", "0"},
        {"6", "8", "7", "5", "4"},           
        {"4", "3", "5", "7", "1"},
        {"2", "0", "10", "1", "5"},
        {"6", "4", "8", "5", "7"},
        {"3", "5", "4", "2", "1"},
        {"9", "10", "7", "8", "5"},
        {"4", "2", "3", "5", "1"},
        {"3", "5", "9", "7", "8"},
        {"6", "3", "7", "2", "9"},
        {"7", "2", "4", "8", "5"},
        {"5", "3", "2", "9", "6"},
        {"1", "6", "3", "9", "7"},
        {"2", "8", "4", "1", "7"},
        {"4", "2", "7", "5", "1"}};


    /**
     * One index per row of math_count_options, each in the range 0 to 4; row 10 has answer 4,
     * which selects "5", equal to math_count_show[10].
     */
    public static int[] math_count_check = {3, 2, 2, 3, 0, 2, 3, 1, 2, 2, 4,
    1, 1, 1, 0};

    /**
     * Number shown for each of the 15 rounds; when a row of options is edited, this value and its
     * check index must change together so they stay in step.
     */
    public static int[] math_count_show = {3, 7, 5, 1, 6, 4, 8, 2, 9, 7, 5, 3,
    6, 8, 4};



}
