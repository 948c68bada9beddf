package com.renlarex.apps.playwinjaldi5luckypick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Generates lucky picks of five numbers in the range 1 to 36.
 */
public class ProbableJaldiFive {

    /**
     * Holds the most recent pick from getAllJaldiFive; each call replaces it.
     */
    ArrayList<Integer> mluckyFive = new ArrayList<>();

    public ProbableJaldiFive() {
    }

    /**
     * Builds five strictly ascending numbers, each drawn from candidates above the previous draw.
     * Caps per draw: first 1 to 18, second up to 23, third up to 28, fourth up to 33, fifth up to
     * 36. Example: 10, 20, 25, 30, 35.
     */
    public ArrayList<Integer> generateJaldiFive()
    {
        ArrayList<Integer> mprobableFirstNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableSecondNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableThirdNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableFourthNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableFifthNum = new ArrayList<Integer>();
        ArrayList<Integer> mfinalfive = new ArrayList<Integer>();

        int mfirstselection;
        int msecondselection;
        int mthirdselection;
        int mfourthselection;
        int mfifthselection;

        //clear all list
        mprobableFirstNum.clear();

        //add numbers to list 1 to 32
        Collections.addAll(mprobableFirstNum, 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32);
        //clear other selection lists
        mprobableSecondNum.clear();
        mprobableThirdNum.clear();
        mprobableFourthNum.clear();
        mprobableFifthNum.clear();

        //select seed
        Random rand =  new Random();
        long seedFirst = System.nanoTime();
        Collections.shuffle(mprobableFirstNum, new Random(seedFirst));

        //select first number
        do {
            mfirstselection = mprobableFirstNum.get(rand.nextInt(mprobableFirstNum.size()));
        } while (mfirstselection > 18);
        mfinalfive.add(mfirstselection);

        //generate numbers for 2nd draw
        for (Integer num : mprobableFirstNum){
            if(num > mfirstselection){
                mprobableSecondNum.add(num);
            }
        }
        // Adding 33 here, and 34, 35 and 36 in later draws, extends the candidates past 32 so the
        // later draws can reach 36.
        mprobableSecondNum.add(33);

        //select seed for 2nd selection
        long seedSecond = System.nanoTime();
        Collections.shuffle(mprobableSecondNum, new Random(seedSecond));

         //select second number
        do {
            msecondselection = mprobableSecondNum.get(rand.nextInt(mprobableSecondNum.size()));
        } while (msecondselection > 23);
        mfinalfive.add(msecondselection);

        //generate numbers for 3rd draw
        for (Integer num : mprobableSecondNum){
            if(num > msecondselection){
                mprobableThirdNum.add(num);
            }
        }
        mprobableThirdNum.add(34);

        //select seed for 3rd selection
        long seedThird = System.nanoTime();
        Collections.shuffle(mprobableThirdNum, new Random(seedThird));

        //select third number
        do {
            mthirdselection = mprobableThirdNum.get(rand.nextInt(mprobableThirdNum.size()));
        } while (mthirdselection > 28);
        mfinalfive.add(mthirdselection);

        //generate numbers for 4th draw
        for (Integer num : mprobableThirdNum){
            if(num > mthirdselection){
                mprobableFourthNum.add(num);
            }
        }
        mprobableFourthNum.add(35);

        //select seed for 4th selection
        long seedFourth = System.nanoTime();
        Collections.shuffle(mprobableFourthNum, new Random(seedFourth));

        //select fourth number
        do {
            mfourthselection = mprobableFourthNum.get(rand.nextInt(mprobableFourthNum.size()));
        } while (mfourthselection > 33);
        mfinalfive.add(mfourthselection);

        //generate numbers for 5th draw
        for (Integer num : mprobableFourthNum){
            if(num > mfourthselection){
                mprobableFifthNum.add(num);
            }
        }
        mprobableFifthNum.add(36);

        //select seed for 5th selection
        long seedFifth = System.nanoTime();
        Collections.shuffle(mprobableFifthNum, new Random(seedFifth));

        //select fifth number
        mfifthselection = mprobableFifthNum.get(rand.nextInt(mprobableFifthNum.size()));
        mfinalfive.add(mfifthselection);

        return mfinalfive;
    }

    /**
     * Draws five distinct numbers from 1 to 36 and returns them sorted ascending.
     */
    public ArrayList<Integer> generateJaldiFive2()
    {
        ArrayList<Integer> mprobableFirstNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableSecondNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableThirdNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableFourthNum = new ArrayList<Integer>();
        ArrayList<Integer> mprobableFifthNum = new ArrayList<Integer>();
        ArrayList<Integer> mfinalfive = new ArrayList<Integer>();

        int mfirstselection;
        int msecondselection;
        int mthirdselection;
        int mfourthselection;
        int mfifthselection;

        //clear all list
        mprobableFirstNum.clear();

        //add numbers to list 1 to 36
        Collections.addAll(mprobableFirstNum, 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36);
        //clear other selection lists
        mprobableSecondNum.clear();
        mprobableThirdNum.clear();
        mprobableFourthNum.clear();

        //select seed
        Random rand =  new Random();
        long seedFirst = System.nanoTime();
        Collections.shuffle(mprobableFirstNum, new Random(seedFirst));

        //select first number
        mfirstselection = mprobableFirstNum.get(rand.nextInt(mprobableFirstNum.size()));
        mfinalfive.add(mfirstselection);

        //generate numbers for 2nd draw
        for (Integer num : mprobableFirstNum){
            // Drops numbers already drawn, so the five values are distinct. Candidate lists shrink
            // from 36 to 35, 34, 33 and 32 and are never empty.
            if(!mfinalfive.contains(num)){
                mprobableSecondNum.add(num);
            }
        }

        //select seed for 2nd selection
        long seedSecond = System.nanoTime();
        Collections.shuffle(mprobableSecondNum, new Random(seedSecond));

        //select second number
        msecondselection = mprobableSecondNum.get(rand.nextInt(mprobableSecondNum.size()));
        mfinalfive.add(msecondselection);

        //generate numbers for 3rd draw
        for (Integer num : mprobableSecondNum){
            if(!mfinalfive.contains(num)){
                mprobableThirdNum.add(num);
            }
        }

        //select seed for 3rd selection
        long seedThird = System.nanoTime();
        Collections.shuffle(mprobableThirdNum, new Random(seedThird));

        //select third number
        mthirdselection = mprobableThirdNum.get(rand.nextInt(mprobableThirdNum.size()));
        mfinalfive.add(mthirdselection);

        //generate numbers for 4th draw
        for (Integer num : mprobableThirdNum){
            if(!mfinalfive.contains(num)){
                mprobableFourthNum.add(num);
            }
        }

        //select seed for 4th selection
        long seedFourth = System.nanoTime();
        Collections.shuffle(mprobableFourthNum, new Random(seedFourth));

        //select fourth number
        mfourthselection = mprobableFourthNum.get(rand.nextInt(mprobableFourthNum.size()));
        mfinalfive.add(mfourthselection);

        //generate numbers for 5th draw
        for (Integer num : mprobableFourthNum){
            if(!mfinalfive.contains(num)){
                mprobableFifthNum.add(num);
            }
        }

        //select seed for 5th selection
        long seedFifth = System.nanoTime();
        Collections.shuffle(mprobableFifthNum, new Random(seedFifth));

        //select fifth number
        mfifthselection = mprobableFifthNum.get(rand.nextInt(mprobableFifthNum.size()));
        mfinalfive.add(mfifthselection);

        //sort final 5 numbers
        Collections.sort(mfinalfive);

        return mfinalfive;
    }

    /**
     * Returns a list holding exactly one pick built from generateJaldiFive2. The indexes 0 to 4
     * rely on that method always returning five values.
     */
    public List<JaldiFive> getAllJaldiFive()
    {
        //Create an empty list of Jaldi Five
        List<JaldiFive> mMasterFiveList = new ArrayList<JaldiFive>();

        //Generate the lucky pick numbers
        mluckyFive = generateJaldiFive2();

        //Create an instance of Jaldi Five class and add luckypick as list
        JaldiFive masterObj = new JaldiFive(mluckyFive.get(0), mluckyFive.get(1), mluckyFive.get(2), mluckyFive.get(3), mluckyFive.get(4));
        mMasterFiveList.add(masterObj);
        return mMasterFiveList;
    }
}
