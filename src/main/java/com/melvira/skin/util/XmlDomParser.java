/*
 * Reads a skin description XML file into a SkinInfo. Each element under the root is set by
 * reflection on the SkinInfo field of the same tag name, and a titles element is read as
 * contry/value pairs passed to addTitle. Parse errors are printed, and the partly filled SkinInfo
 * is still returned.
 */
package com.melvira.skin.util;

import com.melvira.skin.entity.SkinInfo;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlDomParser 
{	
	
	public static SkinInfo parserSkinXml(String path) 
	{		
		SkinInfo info = new SkinInfo();
		try 
		{
			//获得DomParser工厂类
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止加载外部实体和外部DTD，不支持的特性忽略
			String[] disabledFeatures = {
					"http://xml.org/sax/features/external-general-entities",
					"http://xml.org/sax/features/external-parameter-entities",
					"http://apache.org/xml/features/nonvalidating/load-external-dtd" };
			// Each feature is switched off on its own, so a parser that rejects one of them still
			// gets the others; rejected features are skipped.
			for (String feature : disabledFeatures) {
				try {
					dbf.setFeature(feature, false);
				} catch (ParserConfigurationException ignored) {
				}
			}
			//从工厂类中获得DomParser实例
			DocumentBuilder db = dbf.newDocumentBuilder();			
			//解析参数path指定的文档
			Document document = db.parse(path);
			NodeList Root = document.getChildNodes(); //most node
			for (int i = 0; i < Root.getLength(); i++) 
			{
				Node MainRecord = Root.item(i);			
				NodeList ChildRecord = MainRecord.getChildNodes();
				for(int j =0; j< ChildRecord.getLength(); j++)
				{
					Node node = ChildRecord.item(j);
					String nodeName = node.getNodeName(); 
					if( "#text".equals(nodeName))//跳过文本节点
						continue;
					
					if(nodeName.equals("titles")){
						NodeList ChildTitleInfo = node.getChildNodes();//save title item
						// Each child of titles should hold a contry element as key and a value
						// element; entries with an empty key are dropped, and a missing value
						// stays empty.
						for(int k=0;k<ChildTitleInfo.getLength();k++){
							NodeList titleList = ChildTitleInfo.item(k).getChildNodes();
							String key="";
							String value="";
							for(int z=0;z<titleList.getLength();z++){
								Node node11 = titleList.item(z);
								String nodeName11 = node11.getNodeName(); 
								if( "#text".equals(nodeName11))//跳过文本节点
									continue;
								if(nodeName11.equals("contry"))
									key = node11.getTextContent();
								if(nodeName11.equals("value"))
									value = node11.getTextContent();
							}
							if(!key.equals(""))
								info.addTitle(key, value);
						}
					}else{
						Object textContent = node.getTextContent();
								
						// element's testContent is string, but the order's TestContent is Integer
						if(nodeName.equals("order"))
							textContent = Integer.valueOf(node.getTextContent());
						
						try 
						{
							// Tags with no matching SkinInfo field, comment nodes included, fail
							// here and are ignored.
							Reflect.on(info).set(nodeName, textContent);
						} 
						catch(Exception e)
						{
							
						}
	
					}
				}
			}
			System.out.println("解析完毕");
		}
		catch (Exception e) 
		{
			System.out.println(e.getMessage());
		}
		return info;
	}
}
