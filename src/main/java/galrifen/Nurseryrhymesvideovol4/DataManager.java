/*
 * Holds the fixed rhyme catalogue as two parallel arrays, where index i gives both the video title
 * key and the display name of one rhyme.
 */
package galrifen.Nurseryrhymesvideovol4;

public class DataManager {
  String[] video_title = {"ambulance","baba","birthday","brush","clap","color","days","finger","garbage","london_bridge" };
  String[] rhyme_name = {"Ambulance","baba blacksheep","birthday song","brush","clap hand","colors","week's days","finger","garbage truck","london bridge" };

  /**
   * The count comes from video_title alone, so both arrays must stay the same length.
   */
  int NumOfRhymes(){
	  return video_title.length;
  }
  String getRhymeName(int position){
  return rhyme_name[position];	  
  }
  String getVideTitle(int position){
	  return video_title[position];
  }
	  
 
	  

}
