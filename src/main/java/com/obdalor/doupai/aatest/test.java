/*
 * Standalone main that prints the titles of two ZhenTanHallBean.Data items, parses numbers out of
 * sample file names and prints the values two int arrays share.
 */
package com.obdalor.doupai.aatest;

import com.obdalor.doupai.entity.ZhenTanHallBean;

import java.util.ArrayList;
import java.util.List;

public class test {
	public static void main(String[] args) {  
		List<ZhenTanHallBean.Data> list = new ArrayList<ZhenTanHallBean.Data>();
		ZhenTanHallBean.Data data  = (new ZhenTanHallBean()).new Data();
		data.setTitle("1111");
		list.add(data);
		
		ZhenTanHallBean.Data data2  = (new ZhenTanHallBean()).new Data();
		data2.setTitle("222");
		list.add(data2);
		
		System.out.println(list.get(0).getTitle()+"---"+	list.get(1).getTitle());
		
		// Takes the text between '-' and '.', here "01", which parses to 1.
		String s= 	"loading/loading-01.png".substring("loading/loading-01.png".indexOf("-")+1, "loading/loading-01.png".indexOf("."));
		System.out.println(""+Integer.parseInt(s));
		
		// The fixed end index 8 fits only this string: '_' is at index 5, so the slice from 6 to 8
		// is "16".
		String s2= 	"start_16".substring("start_16".indexOf("_")+1, 8);
		System.out.println(""+Integer.parseInt(s2));
		
		
		int a[] ={1,2,3,4,5,6};
		int b[] ={3,7,8,2,9,6};
		List<Integer> ll =new ArrayList<>();
		// Matches are collected in the order of a, giving [2, 3, 6]; a value repeated in b would
		// be added once per repeat.
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if(a[i]==b[j]){
					ll.add(a[i]);
				}
			}
		}
		System.out.println(""+ll);
	} 
	
    
}
