package com.syrerio.xtela.core.license;

/**
 *
 * <p>Postgen is a post generator routine for the ARCFOUR cipher. Postgen
 * uses a state (a Pregen object) that is filled when the key is prepared,
 * and XORs the generated key stream into the given bytes in place.
 *
 */

final class Postgen {

  static final byte[] postgen(Pregen pregen, byte[] bb){
    int[] state_vector;
    final int s0=256;
    int x,y,index1,t;


    state_vector=new int[s0];

    if(bb==null){
       return null;
     }
    x= pregen.getX(); y= pregen.getY();
    state_vector= pregen.getState();

    for(int i=0; i<bb.length;i++) {
      x=(x+1) %s0;
      y=(state_vector[x]+y)%s0;
      t=state_vector[x];
      state_vector[x]=state_vector[y];
      state_vector[y]=t;
      index1=(state_vector[x]+state_vector[y])%s0;

      bb[i]^= (byte)state_vector[index1];
    }
    pregen.setX(x);
    pregen.setY(x);
    return bb;
}
}
