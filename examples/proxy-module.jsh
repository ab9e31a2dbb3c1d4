// Runs the proxy module UrlPatternExchanger as the proxy engine would: configure, show it a response, rewrite requests.
import com.syrerio.xtela.availability.module.ModuleConfiguration;
import com.syrerio.xtela.stm.stmp.modules.UrlPatternExchanger;
Properties p = new Properties();
p.setProperty("regexpSearch", "sessionid=(\\w+)");
p.setProperty("regexpReplace", "sid=(\\w+)");
p.setProperty("searchGroup", "1");
p.setProperty("replaceGroup", "1");
UrlPatternExchanger m = new UrlPatternExchanger();
m.setConfiguration(new ModuleConfiguration(p));
m.processResponseContent("<a href=\"/next?sessionid=LIVE42\">next</a>");
System.out.println("rewritten: " + m.processRequestUri("/order?sid=RECORDED1&item=7"));
/exit
