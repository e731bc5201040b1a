/*
 * Maps a sound file name to its raw resource id through an exact, case-sensitive switch on the
 * name. Null, any unlisted name and "sax_squeak.mp3", whose case breaks without assigning, all
 * return -1. Example: "water_sound.mp3" returns R.raw.water_sound, while "Water_sound.mp3" returns
 * -1.
 */
package com.meltarex.banglakeyboard;

public class Maya_RawWrapper {
     public static int getRaw(String fileName)
     {
         if(null == fileName) return -1;
         int raw = -1;
         switch(fileName)
         {
             case "sax_squeak.mp3" : break;
             case "blop_mark.wav" :  raw = R.raw.blop_mark; break;
             case "fire_bow_sound.wav" : raw = R.raw.fire_bow_sound; break;
             case "musical_crash_tap.mp3" : raw = R.raw.musical_crash_tap; break;
             case "android_sound.mp3" : raw = R.raw.android_sound; break;
             case "computer_keyboard.mp3" : raw = R.raw.computer_keyboard; break;
             case "samsung_sound.mp3" : raw = R.raw.samsung_sound; break;
             case "iphone_sound.mp3" : raw = R.raw.iphone_sound; break;
             case "water_sound.mp3" :  raw = R.raw.water_sound; break;
             case "typewriter_sound.mp3" : raw = R.raw.typewriter_sound; break;
             case "wood_sound.mp3" : raw = R.raw.wood_sound; break;
             case "hard_sound.mp3" : raw = R.raw.hard_sound; break;

         }
         return raw;
     }
}
