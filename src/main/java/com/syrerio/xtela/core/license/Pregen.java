package com.syrerio.xtela.core.license;

/**
 *
 * <p>Pregen is a pre generator routine for the arcfour cipher. Pregen
 * is called to generate and prepare a byte array input to the com.syrerio.xtela.core.license.Postgen
 * class.
 *
 */

final class Pregen {

  private int[] state_vector = new int[256];
  private int x;
  private int y;

  Pregen(final byte[] keyString){
    int[] key;
    int u;
    final int s0=256;
    byte[] streamKey;

    // only the first five key bytes are used
    if(keyString.length>5){
      streamKey=new byte[5];
      streamKey[0]=keyString[0];
      streamKey[1]=keyString[1];
      streamKey[2]=keyString[2];
      streamKey[3]=keyString[3];
      streamKey[4]=keyString[4];
    }
    else{
      streamKey=keyString;
    }

    for (int i=0;i<s0;i++) {
      state_vector[i]=i;
    }

    x=0;
    y=0;
    int index1;
    int index2;

    if (streamKey.length==0 ) {
        key=new int[1];
        key[0]=0;
    }
    else {
        key=new int[streamKey.length];
        for (int i=0;i<key.length;i++) {
          key[i]= (streamKey[i] < 0 ? streamKey[i]+256 : streamKey[i]);
        }
    }
    index1=0;
    index2=0;

    for(int counter=0;counter<s0;counter++){
     index2=(key[index1]+state_vector[counter]+index2)%s0;

     u=state_vector[counter]; state_vector[counter]=state_vector[index2];
                                     state_vector[index2]=u;
     index1=(index1+1) % key.length;
    }

  }

  public int[] getState(){
          return state_vector;
  }
  public int getX(){
          return x;
  }
  public int getY(){
          return y;
  }
  public void setX(int xx){
          x=xx;
  }
  public void setY(int yy){
          y=yy;
  }

}
